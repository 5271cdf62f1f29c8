/*
 * Orders apps by the natural compareTo of their getSize values, smallest first; only the two apps
 * are read.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class SizeComparator implements Comparator<AppInfo> {
    public final AppListController owner;

    public SizeComparator(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.getSize().compareTo(app2.getSize());
    }
}
