package app.uninstaller.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.NotificationListener;
import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.tool.core.util.StorageUtils;

/**
 * Writes the static counts from MainActivity into the main screen's views, so it must run on the
 * UI thread after those counts are set.
 */
public class StatsUpdateRunnable implements Runnable {

    public final MainActivity activity;

    public StatsUpdateRunnable(MainActivity activity) { this.activity = activity; }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // Here sortField and sortDirection hold the user and system app counts that
        // LoadAppsRunnable stores, despite their names.
        activity.userAppText.setText(activity.getResources().getString(R.string.ung_dung_ng_dung) + "("+ MainActivity.sortField +")");
        activity.systemAppText.setText(activity.getResources().getString(R.string.ung_dung_he_thong) + "("+ MainActivity.sortDirection +")");
        MainActivity.totalAppsText.setText(activity.getResources().getString(R.string.tong) + " " + MainActivity.sortField + "+" + MainActivity.sortDirection + " " + activity.getResources().getString(R.string.ung_dung));

        MainActivity.switchToUserApps(activity);

        activity.progressBar.setVisibility(View.GONE);
        activity.firstLayout.setVisibility(View.VISIBLE);
        activity.contentFrame.setVisibility(View.VISIBLE);

        // parseFloat throws NumberFormatException if the formatted text is not a plain decimal
        // number.
        float freePct = Float.parseFloat(StorageUtils.formatGb(StorageUtils.freeStorage()));
        float totalPct = Float.parseFloat(StorageUtils.formatGb(StorageUtils.totalStorage()));

        // selectedSort and selectedOrder are reused to hold free and total storage with two
        // decimals, for example 12.3456 becomes "12.35".
        MainActivity.selectedSort = String.format("%.2f", freePct);
        MainActivity.selectedOrder = String.format("%.2f", totalPct);

        activity.storageText.setText(activity.getResources().getString(R.string.bo_nho_trong) +
                " " + MainActivity.selectedSort + " GB/" + MainActivity.selectedOrder + " GB");

        // Only the exact text "true" sends the notification broadcast.
        String notify = activity.settingsStore.loadSetting().getStatusBar();
        if (notify.equals("true")) {
            Intent i = new Intent(activity, NotificationListener.class);
            // Total app count is user plus system, for example 40 + 120 = 160.
            int realsel = MainActivity.sortDirection + MainActivity.sortField;
            i.putExtra("CancelNotification", "OK");
            i.putExtra("BoNhoTrong", MainActivity.selectedSort);
            i.putExtra("TongBoNho", MainActivity.selectedOrder);
            i.putExtra("TongApp", realsel);
            activity.sendBroadcast(i);
        }
    }
}
