package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by the natural order of getSize().
 */
public class SizeComparator implements Comparator<AppInfo> {
    public final AppListController owner;

    public SizeComparator(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo apkApps0, AppInfo apkApps1) {
        // A null size on the first app throws NullPointerException.
        return apkApps0.getSize().compareTo(apkApps1.getSize());
    }
}
