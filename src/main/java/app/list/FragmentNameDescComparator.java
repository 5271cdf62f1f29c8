/*
 * Compares names ascending, ignoring case, surrounding spaces and accents;
 * AppListFragment.onResume reverses the sorted list to get Z to A.
 */
package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

public class FragmentNameDescComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentNameDescComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        String s1 = app1.getAppName().toUpperCase().trim();
        String s2 = app2.getAppName().toUpperCase().trim();
        s1 = AppListFragment.removeAccents(s1);
        s2 = AppListFragment.removeAccents(s2);
        return s1.compareToIgnoreCase(s2);
    }
}
