/*
 * Orders apps by the natural compareTo of the values getDate returns, earliest first; only the two
 * apps are read.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class DateComparator implements Comparator<AppInfo> {
    public final AppListController owner;

    public DateComparator(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.getDate().compareTo(app2.getDate());
    }
}
