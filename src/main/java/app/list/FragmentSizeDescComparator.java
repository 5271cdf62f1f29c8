/*
 * Compares sizes in ascending order; the largest-first order comes from AppListFragment.onResume
 * reversing the list after this sort.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class FragmentSizeDescComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentSizeDescComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.getSize().compareTo(app2.getSize());
    }
}
