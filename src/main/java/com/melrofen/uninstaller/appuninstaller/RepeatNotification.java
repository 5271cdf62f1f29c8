/*
 * Builds one reminder on the default channel and posts it, creating that channel first if it does
 * not exist yet.
 */
package com.melrofen.uninstaller.appuninstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Fired by the daily alarm that MainActivity sets; posts a reminder to clean up unused apps.
 */
public class RepeatNotification extends BroadcastReceiver {
    /**
     * This id differs from NotificationListener.STATUS_ID, so the reminder never replaces the
     * storage notification, while a new reminder replaces an older one still shown.
     */
    public static final int REMINDER_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationListener.createChannel(context))
                .setSmallIcon(android.R.drawable.ic_menu_delete)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.nhac_nho))
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(REMINDER_ID, builder.build());
    }
}
