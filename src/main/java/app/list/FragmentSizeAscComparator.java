/*
 * Orders apps by the natural compareTo of their getSize values, smallest first, for
 * AppListFragment's ascending size sort.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class FragmentSizeAscComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentSizeAscComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.getSize().compareTo(app2.getSize());
    }
}
