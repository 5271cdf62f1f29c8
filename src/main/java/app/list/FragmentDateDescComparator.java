/*
 * Compares dates in ascending order; the descending order comes from AppListFragment.onResume
 * reversing the list after this sort.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class FragmentDateDescComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentDateDescComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.getDate().compareTo(app2.getDate());
    }
}
