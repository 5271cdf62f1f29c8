/*
 * Receives the stats broadcast and turns its extras into one notification: the storage line comes
 * from the BoNhoTrong and TongBoNho strings and the app count from TongApp. The setting is read
 * fresh on every broadcast, so a switch change applies from the next update on. Both icon modes
 * post under STATUS_ID, so each broadcast replaces the previous notification instead of adding
 * another one.
 */
package com.melrofen.uninstaller.appuninstaller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import app.storage.SettingStore;

/**
 * Posts the status-bar notification with the storage figures and the app count that
 * StatsUpdateRunnable sends. With STATUSBAR_ICON "false" it is posted at minimum priority and, from
 * Android 8 on, on a channel of minimum importance, which keeps its icon out of the status bar.
 */
public class NotificationListener extends BroadcastReceiver {
    /**
     * There are two channel ids because an app cannot change a channel's importance once it is
     * created, so the hidden-icon mode needs its own channel.
     */
    public static final String CHANNEL_ID = "uninstaller";
    public static final String MIN_CHANNEL_ID = "uninstaller_min";
    public static final int STATUS_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean showIcon = "true".equals(new SettingStore(context).loadSetting().getStatusBarIcon());
        // A missing string extra is joined as the text "null", and a missing TongApp shows as 0.
        String storage = context.getString(R.string.bo_nho_trong) + " " + intent.getStringExtra("BoNhoTrong")
                + " GB/" + intent.getStringExtra("TongBoNho") + " GB";
        String apps = context.getString(R.string.tong) + " " + intent.getIntExtra("TongApp", 0) + " "
                + context.getString(R.string.ung_dung);
        // setPriority only matters below Android 8; from Android 8 on, the channel's importance
        // decides.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, showIcon ? createChannel(context)
                : createChannel(context, MIN_CHANNEL_ID, R.string.thanh_trang_thai, NotificationManager.IMPORTANCE_MIN))
                .setSmallIcon(android.R.drawable.stat_notify_sdcard_usb)
                .setContentTitle(storage)
                .setContentText(apps)
                .setPriority(showIcon ? NotificationCompat.PRIORITY_DEFAULT : NotificationCompat.PRIORITY_MIN);
        NotificationManagerCompat.from(context).notify(STATUS_ID, builder.build());
    }

    /**
     * The default channel that this receiver and RepeatNotification post to.
     */
    public static String createChannel(Context context) {
        return createChannel(context, CHANNEL_ID, R.string.app_name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Registering an existing id again is allowed and returns the same id; below Android 8 there
     * are no channels and the builder ignores the id.
     */
    private static String createChannel(Context context, String id, int name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, context.getString(name), importance);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return id;
    }
}
