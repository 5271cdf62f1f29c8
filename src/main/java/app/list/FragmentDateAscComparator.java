/*
 * Orders apps by the natural compareTo of their getDate values, earliest first, for
 * AppListFragment's ascending date sort.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class FragmentDateAscComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentDateAscComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.getDate().compareTo(app2.getDate());
    }
}
