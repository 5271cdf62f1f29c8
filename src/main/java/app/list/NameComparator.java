/*
 * Orders apps by name, ignoring case, surrounding spaces and accents, e.g. " école" becomes ECOLE
 * and sorts before Zoo, which becomes ZOO.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class NameComparator implements Comparator<AppInfo> {
    public final AppListController owner;

    public NameComparator(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        String s1 = app1.getAppName().toUpperCase().trim();
        String s2 = app2.getAppName().toUpperCase().trim();
        s1 = AppListController.removeAccents(s1);
        s2 = AppListController.removeAccents(s2);
        return s1.compareToIgnoreCase(s2);
    }
}
