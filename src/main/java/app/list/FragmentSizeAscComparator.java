package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by the natural order of getSize(). A null size on the first app throws.
 */
public class FragmentSizeAscComparator implements Comparator<AppInfo> {
    public final AppListFragment owner;

    public FragmentSizeAscComparator(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo home, AppInfo home2) {
        return home.getSize().compareTo(home2.getSize());
    }
}
