package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

/**
 * This is an ascending date order. onResume reverses the list afterwards for ZA.
 */
public class FragmentDateDescComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentDateDescComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo home, AppInfo home2) {
        return home.getDate().compareTo(home2.getDate());
    }
}
