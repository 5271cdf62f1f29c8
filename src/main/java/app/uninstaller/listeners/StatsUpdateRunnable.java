/*
 * Updates the main screen from MainActivity's static app counts. It sets the count labels,
 * switches to the user-apps view, hides the progress bar and shows the content. It then computes
 * and shows free and total storage and stores both in static fields. When the status bar setting
 * is "true", it broadcasts the figures to NotificationListener. It relies on userAppCount and
 * systemAppCount being set beforehand.
 */
package app.uninstaller.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.NotificationListener;
import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.tool.core.util.StorageUtils;

public class StatsUpdateRunnable implements Runnable {

    public final MainActivity activity;

    public StatsUpdateRunnable(MainActivity activity) { this.activity = activity; }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        activity.userAppText.setText(activity.getResources().getString(R.string.ung_dung_ng_dung) + "("+ MainActivity.userAppCount +")");
        activity.systemAppText.setText(activity.getResources().getString(R.string.ung_dung_he_thong) + "("+ MainActivity.systemAppCount +")");
        // For example, 40 user apps and 120 system apps give the tong label, then "40+120", then
        // the ung_dung label.
        MainActivity.totalAppsText.setText(activity.getResources().getString(R.string.tong) + " " + MainActivity.userAppCount + "+" + MainActivity.systemAppCount + " " + activity.getResources().getString(R.string.ung_dung));

        // The view switches to user apps before the loading indicator is hidden, so the list shows
        // as soon as the content appears.
        MainActivity.switchToUserApps(activity);

        activity.progressBar.setVisibility(View.GONE);
        activity.firstLayout.setVisibility(View.VISIBLE);
        activity.contentFrame.setVisibility(View.VISIBLE);

        // formatGb returns text, which is parsed back to a float so it can be formatted again
        // below.
        float freeGb = Float.parseFloat(StorageUtils.formatGb(StorageUtils.freeStorage()));
        float totalGb = Float.parseFloat(StorageUtils.formatGb(StorageUtils.totalStorage()));

        // Free and total storage with two decimals, for example 12.3456 becomes "12.35".
        MainActivity.freeStorage = String.format("%.2f", freeGb);
        // String.format with no locale uses the default locale, so the decimal separator follows
        // the device settings.
        MainActivity.totalStorage = String.format("%.2f", totalGb);

        activity.storageText.setText(activity.getResources().getString(R.string.bo_nho_trong) +
                " " + MainActivity.freeStorage + " GB/" + MainActivity.totalStorage + " GB");

        // The broadcast is sent only when the stored status bar value equals exactly "true".
        String notify = activity.settingsStore.loadSetting().getStatusBar();
        if (notify.equals("true")) {
            Intent i = new Intent(activity, NotificationListener.class);
            // The extra carries the sum of system and user apps as an int.
            int totalApps = MainActivity.systemAppCount + MainActivity.userAppCount;
            i.putExtra("CancelNotification", "OK");
            i.putExtra("BoNhoTrong", MainActivity.freeStorage);
            i.putExtra("TongBoNho", MainActivity.totalStorage);
            i.putExtra("TongApp", totalApps);
            activity.sendBroadcast(i);
        }
    }
}
