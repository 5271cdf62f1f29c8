/*
 * Exercises HistoryActivity and its HistoryStore. uninstall() installs apps, ticks and
 * batch-uninstalls them in MainActivity, and reports RESULT_OK so each becomes a history row.
 * open() then picks the history item in the drawer and builds HistoryActivity from the intent
 * MainActivity started. Tests read rows from the activity's recyclerView and compare them with
 * historyStore.loadHistory(), or edit the HISTORY table through db to age rows. Several actions
 * finish HistoryActivity and start it again; restarted() asserts that, and start() builds the next
 * instance from the same intent.
 */
package com.melrofen.uninstaller.appuninstaller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.list.AppListFragment;
import app.storage.HistoryStore;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set by uninstall(); open() and setDate() use this instance, so uninstall() must run first.
     */
    private MainActivity main;

    private void uninstall(String... labels) throws Exception {
        for (String l : labels) {
            // Each label becomes package com.example. plus the lower-cased label, so "Alpha" is
            // com.example.alpha, the id the store-page test expects.
            TestSupport.install("com.example." + l.toLowerCase(), l, false, 1024, 0);
        }
        main = TestSupport.startMain();
        RecyclerView rv = ((AppListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout)).recyclerView;
        // Ticks the row for each label, so the delete icon then starts one uninstall per app.
        for (String l : labels) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (l.equals(text(rv.getChildAt(i), R.id.txtName))) {
                    rv.getChildAt(i).findViewById(R.id.checkBox).performClick();
                }
            }
        }
        MainActivity.deleteImage.performClick();
        for (int i = 0; i < labels.length; i++) {
            // Request codes start at 1010 and rise by one per app, so two labels report 1010 and
            // 1011, both RESULT_OK, which writes both rows.
            main.onActivityResult(1010 + i, Activity.RESULT_OK, null);
        }
        // Drops the intents queued so far, so the next getNextStartedActivity() sees only what the
        // test itself triggers.
        shadowOf(main).clearNextStartedActivities();
    }

    private HistoryActivity open() {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.itLichSu));
        // Picking the history item makes MainActivity start HistoryActivity. Robolectric does not
        // launch started activities, so the activity is built from that intent.
        return start(restarted(main));
    }

    private Intent restarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private HistoryActivity start(Intent i) {
        // setup() runs the activity through create, start and resume; idling the main looper then
        // lets the list bind its rows before tests read them.
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return h;
    }

    private View row(HistoryActivity h, int i) {
        return h.recyclerView.getChildAt(i).findViewById(R.id.lnHistory);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void setDate(String label, long daysAgo) {
        ContentValues v = new ContentValues();
        // Writes the same HH:mm dd/MM/yyyy text as stored dates, in the default time zone; 91 days
        // ago is now minus 91 * 86400000 ms. Rows are matched by APPNAME, so every row with that
        // label changes.
        v.put("DATE", new SimpleDateFormat("HH:mm dd/MM/yyyy")
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        new HistoryStore(main).db.update("HISTORY", v, "APPNAME = ?", new String[]{label});
    }

    /** List: rows saved by the uninstall path show newest first with icon, name and date. */
    @Test
    public void listShowsNewestFirst() throws Exception {
        uninstall("Alpha", "Beta");
        HistoryActivity h = open();
        assertEquals(2, h.recyclerView.getChildCount());
        // Beta was uninstalled after Alpha, so it comes first. The store's first row carries the
        // date shown in row 0, so the screen keeps the store's order.
        assertEquals("Beta", text(row(h, 0), R.id.txtNameHistory));
        assertEquals("Alpha", text(row(h, 1), R.id.txtNameHistory));
        String date = h.historyStore.loadHistory().get(0).getDate();
        assertTrue(date.matches("\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Uninstalled at " + date, text(row(h, 0), R.id.txtDateHistory));
        assertNotNull(((ImageView) row(h, 0).findViewById(R.id.iconHistory)).getDrawable());
    }

    /** Expiry: a row 91 days old is deleted as it binds and the screen restarts; 90 days is kept. */
    @Test
    public void expiryDeletesRowsOlderThanNinetyDays() throws Exception {
        TimeZone tz = TimeZone.getDefault();
        // Pins the default zone to UTC for the dates setDate writes and the activity reads; the
        // finally block restores it so later tests keep the host zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            uninstall("Alpha", "Beta");
            setDate("Alpha", 91);
            setDate("Beta", 90);
            // Binding the 91-day row deletes it and restarts HistoryActivity with
            // FLAG_ACTIVITY_CLEAR_TASK set, while the 90-day row is kept.
            Intent i = restarted(open());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
            HistoryActivity h = start(i);
            assertEquals(1, h.historyStore.loadHistory().size());
            assertEquals(1, h.recyclerView.getChildCount());
            assertEquals("Beta", text(row(h, 0), R.id.txtNameHistory));
            // The second instance finds nothing expired, so it starts nothing.
            assertNull(shadowOf(h).getNextStartedActivity());
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /** Delete one: a consumed long press opens dialog_delete; txtHuy keeps the row, txtDongY deletes it. */
    @Test
    public void longPressDeletesOneRow() throws Exception {
        uninstall("Alpha", "Beta");
        HistoryActivity h = open();
        // performLongClick returns true only when the listener consumed the press.
        assertTrue(row(h, 0).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtHuy).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, h.historyStore.loadHistory().size());
        row(h, 0).performLongClick();
        // Confirming deletes the pressed row, Beta at position 0, leaving Alpha, and the activity
        // restarts to show the shorter list.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDongY).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, h.historyStore.loadHistory().size());
        assertEquals("Alpha", h.historyStore.loadHistory().get(0).getAppName());
        restarted(h);
    }

    /** Clear all: txtHuy keeps the rows, txtDongY deletes them all; an empty table says so. */
    @Test
    public void clearAllDeletesEveryRow() throws Exception {
        uninstall("Alpha", "Beta");
        HistoryActivity h = open();
        h.findViewById(R.id.txtXoaTatCa).performClick();
        h.confirmDialog.findViewById(R.id.txtHuy).performClick();
        assertFalse(h.confirmDialog.isShowing());
        assertEquals(2, h.historyStore.loadHistory().size());
        h.findViewById(R.id.txtXoaTatCa).performClick();
        assertTrue(h.confirmDialog.isShowing());
        h.confirmDialog.findViewById(R.id.txtDongY).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(h.historyStore.loadHistory().isEmpty());
        // After clearing, HistoryActivity finishes and starts itself again.
        assertTrue(h.isFinishing());
        h = start(restarted(h));
        assertEquals(0, h.recyclerView.getChildCount());
        h.findViewById(R.id.txtXoaTatCa).performClick();
        // On an empty table, confirming only shows a toast and closes the dialog, with no restart.
        h.confirmDialog.findViewById(R.id.txtDongY).performClick();
        assertEquals("Nothing to delete", ShadowToast.getTextOfLatestToast());
        assertFalse(h.confirmDialog.isShowing());
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    /** Tap an entry: a row click opens the market page, or the web page when no store app resolves. */
    @Test
    public void rowClickOpensStorePage() throws Exception {
        uninstall("Alpha");
        HistoryActivity h = open();
        // Activity checking is off, so the market: intent starts as built.
        row(h, 0).performClick();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.alpha", i.getDataString());
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.alpha");
        // The ResolveInfo answers only the http page. With checkActivities(true), the unresolved
        // market: start throws ActivityNotFoundException, and the click falls back to the web URI.
        // Here the ActivityInfo is filled in by hand rather than through addActivityIfNotPresent.
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = "com.example.browser";
        r.activityInfo.name = "com.example.browser.Web";
        shadowOf(h.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), r);
        shadowOf(h.getApplication()).checkActivities(true);
        row(h, 0).performClick();
        assertEquals(web, shadowOf(h).getNextStartedActivity().getData());
    }

    /** Rule: updateStatus stores the value as given, without added quotes. */
    @Test
    public void updateStatusStoresValueAsGiven() throws Exception {
        uninstall("Alpha");
        HistoryStore s = new HistoryStore(main);
        int id = s.loadHistory().get(0).getId();
        // The return value reports whether a row changed, so it is true for the existing id.
        assertTrue(s.updateStatus("done", id));
        // Reads STATUS back directly so the exact stored text is compared, with nothing added
        // around it.
        Cursor c = s.db.rawQuery("select STATUS from HISTORY where ID = ?", new String[]{"" + id});
        c.moveToFirst();
        assertEquals("done", c.getString(0));
        c.close();
        // Only one history row exists, so id + 1 matches nothing and updateStatus returns false.
        assertFalse(s.updateStatus("done", id + 1));
    }
}
