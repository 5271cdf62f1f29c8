/*
 * Builds AppInfo lists for the app tabs. getUserApps and getSystemApps both go through loadApps,
 * which walks every installed package once and keeps those whose system flag matches the request.
 * Each entry gets its label, package name, icon, APK size and first-install time, in
 * PackageManager order and unsorted.
 */
package app.uninstaller.tool.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.uninstaller.model.AppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the installed apps from the PackageManager. FLAG_SYSTEM tells system apps from user apps.
 */
public class AppRepository {

    public static List<AppInfo> getUserApps(Context context) {
        return loadApps(context, false);
    }

    public static List<AppInfo> getSystemApps(Context context) {
        return loadApps(context, true);
    }

    private static List<AppInfo> loadApps(Context context, boolean system) {
        PackageManager packageManager = context.getPackageManager();
        // The date is written year first, so text order is time order for the date comparators.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Keeps a package only when its flag matches the request: for a system app with system
            // false the test is true != false, so it is skipped.
            if (((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) != system) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setAppName(applicationInfo.loadLabel(packageManager).toString());
            app.setPackageName(packageInfo.packageName);
            app.setIcon(applicationInfo.loadIcon(packageManager));
            // APK size in MB, rounded to two decimals.
            long bytes = applicationInfo.sourceDir == null ? 0 : new File(applicationInfo.sourceDir).length();
            // Example: 1,500,000 bytes gives 1500000 * 100 / 1048576 = 143.05, which rounds to 143
            // and becomes 1.43 MB; a missing sourceDir gives 0.0.
            app.setSize(Math.round(bytes * 100f / (1024 * 1024)) / 100f);
            app.setDate(format.format(new Date(packageInfo.firstInstallTime)));
            apps.add(app);
        }
        return apps;
    }
}
