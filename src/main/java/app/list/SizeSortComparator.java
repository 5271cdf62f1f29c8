package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by the natural order of getSize(). A null size on the first app throws.
 */
public class SizeSortComparator implements Comparator<AppInfo> {
    public final AppListController owner;

    public SizeSortComparator(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo home, AppInfo home2) {
        return home.getSize().compareTo(home2.getSize());
    }
}
