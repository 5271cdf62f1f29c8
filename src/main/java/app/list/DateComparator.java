package app.list;

import app.uninstaller.model.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by the natural order of getDate().
 */
public class DateComparator implements Comparator<AppInfo> {
    public final AppListController owner;

    public DateComparator(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AppInfo apkApps0, AppInfo apkApps1) {
        // A null date on the first app throws NullPointerException.
        return apkApps0.getDate().compareTo(apkApps1.getDate());
    }
}
