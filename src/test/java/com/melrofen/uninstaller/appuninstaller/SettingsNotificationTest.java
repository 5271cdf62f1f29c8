/*
 * Robolectric tests that drive MainActivity and SettingActivity and check what SettingStore saves,
 * the status-bar notification and the daily reminder alarm. Each test starts MainActivity through
 * TestSupport.startMain, which also fixes the storage figures. Results are then read from shadow
 * system services: the notification manager for posted notifications and channel importance, and
 * the alarm manager for the scheduled alarm. Settings written through SettingStore are still there
 * when MainActivity starts again within a test, so the status-bar test changes a setting and then
 * restarts MainActivity to see its effect.
 */
package com.melrofen.uninstaller.appuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Switch;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;
import com.melrofen.uninstaller.appuninstaller.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import app.storage.SettingStore;
import app.uninstaller.model.Setting;

@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps the real notification service in its Robolectric shadow so posted notifications can be
     * looked up by id and counted.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Guards the settings screen: stored defaults shown as switches, each change saved at once. */
    @Test
    public void settingsShowsAndSavesSwitches() throws Exception {
        MainActivity main = TestSupport.startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.itCaiDat));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Switch mode = settings.findViewById(R.id.swMode);
        Switch bar = settings.findViewById(R.id.swStatusBar);
        Switch icon = settings.findViewById(R.id.swStatusBarIcon);
        // On a fresh store the defaults are mode off, status bar on and status-bar icon on.
        assertFalse(mode.isChecked());
        assertTrue(bar.isChecked());
        assertTrue(icon.isChecked());

        mode.performClick();
        bar.performClick();
        // A new SettingStore reads the values back, so each click must already have been saved
        // without any separate save step.
        Setting saved = new SettingStore(app).loadSetting();
        assertEquals("true", saved.getMode());
        assertEquals("false", saved.getStatusBar());
        assertEquals("true", saved.getStatusBarIcon());
        icon.performClick();
        assertEquals("false", new SettingStore(app).loadSetting().getStatusBarIcon());
        SettingStore store = new SettingStore(app);
        // Each setter and saveSetting return true here.
        assertTrue(store.setMode("false"));
        assertTrue(store.setStatusBar("true"));
        assertTrue(store.setStatusBarIcon("true"));
        assertTrue(store.saveSetting(saved));
    }

    /**
     * The notification itself holds only its channel id, so importance is read from that channel
     * through the notification manager.
     */
    private int importance(Notification notification) {
        return ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()).getImportance();
    }

    /** Guards the status-bar notification: its text, the icon setting, and STATUSBAR "false". */
    @Test
    public void statusBarNotificationFollowsSettings() throws Exception {
        TestSupport.install("com.example.notes", "Notes", false, 1024, 0);
        TestSupport.startMain();
        Notification shown = notifications().getNotification(NotificationListener.STATUS_ID);
        // Storage is registered by startMain as 4 GB with 1 GB free, and the first figure in this
        // title matches the free amount.
        assertEquals("Internal storage: 1.00 GB/4.00 GB",
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Total 2 apps", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationCompat.PRIORITY_DEFAULT, shown.priority);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, importance(shown));

        new SettingStore(app).setStatusBarIcon("false");
        TestSupport.startMain();
        Notification quiet = notifications().getNotification(NotificationListener.STATUS_ID);
        assertEquals(NotificationCompat.PRIORITY_MIN, quiet.priority);
        assertEquals(NotificationManager.IMPORTANCE_MIN, importance(quiet));
        // Starting MainActivity again replaces the notification posted under STATUS_ID rather than
        // adding a second one.
        assertEquals(1, notifications().size());

        new SettingStore(app).setStatusBar("false");
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        TestSupport.startMain();
        assertEquals(0, notifications().size());
    }

    /** Guards the daily reminder: a 9:00 daily alarm that posts the reminder when it fires. */
    @Test
    public void dailyAlarmPostsReminder() throws Exception {
        long before = System.currentTimeMillis();
        TestSupport.startMain();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
                (AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > before);
        // The next 9:00 is always less than a day away, for example 23.5 hours when the test
        // starts at 9:30. The bound adds an hour and a minute of margin and still rejects an alarm
        // set a full day too late.
        assertTrue(alarm.getTriggerAtMs() - before < AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_HOUR + 60_000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        assertNull(notifications().getNotification(RepeatNotification.REMINDER_ID));
        // The shadow alarm manager never fires the alarm, so the intent saved in its PendingIntent
        // is broadcast by hand.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // The broadcast is delivered on the main looper, so the looper is drained before the
        // reminder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = notifications().getNotification(RepeatNotification.REMINDER_ID);
        assertEquals(app.getString(R.string.nhac_nho),
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
