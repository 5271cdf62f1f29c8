/*
 * Counts user and system apps through AppRepository and stores the counts in MainActivity's static
 * fields, then posts refreshTask to the activity's handler.
 */
package app.uninstaller.listeners;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.tool.core.util.AppRepository;

public class LoadAppsRunnable implements Runnable {
    public final MainActivity activity;

    public LoadAppsRunnable(MainActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        MainActivity.userAppCount = AppRepository.getUserApps(activity).size();
        MainActivity.systemAppCount = AppRepository.getSystemApps(activity).size();
        // The counts are written before posting, so the posted task reads the new values when it
        // runs on the handler's thread.
        activity.handler.post(activity.refreshTask);
    }
}
