/*
 * Drives the per-app info dialog of MainActivity under Robolectric. setUp installs one user app
 * and one system app, and open() lays out the list and clicks the row with the given label. Each
 * test then clicks a dialog action and reads what MainActivity started. next() takes items off the
 * shadow's queue of started activities, so each test sees only the intents its own clicks
 * produced, and null means nothing was started. Uninstall results are fed straight into
 * onActivityResult, and the history they write is read back through HistoryStore.
 */
package com.melrofen.uninstaller.appuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.storage.HistoryStore;
import app.uninstaller.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppInfoDialogTest {
    /**
     * Package of the user app under test; the launch, store, details and uninstall intents are all
     * checked against it.
     */
    private static final String PKG = "com.example.notes";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Both apps are installed before startMain so the first list load contains them. The true
        // flag puts Clock in the system list, which is why systemTabHidesUninstallAndDetails
        // switches tabs before opening it. The size 2 * 1024 * 1024 appears as "2.0" in the dialog
        // title.
        TestSupport.install(PKG, "Notes", false, 2 * 1024 * 1024, 0);
        TestSupport.install("com.example.clock", "Clock", true, 1024 * 1024, 0);
        main = TestSupport.startMain();
    }

    /**
     * The RecyclerView creates no child rows until it is measured and laid out, so without these
     * two calls getChildCount() would be 0 and nothing would be clicked. Every row whose txtName
     * equals the label is clicked, and the latest dialog is returned whether or not a row matched.
     */
    private Dialog open(String label) {
        RecyclerView rv = main.findViewById(R.id.recyclerAppUse);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.txtName)).getText().toString())) {
                row.performClick();
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Pops one intent per call, so a second call after a single start returns null.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Info dialog: a row click shows the icon, "name size" and all four actions. */
    @Test
    public void rowClickShowsInfoDialog() {
        Dialog d = open("Notes");
        assertTrue(d.isShowing());
        assertEquals("Notes 2.0", text(d, R.id.txtNameApp));
        assertNotNull(((ImageView) d.findViewById(R.id.imgIcon)).getDrawable());
        for (int id : new int[] {R.id.txtTruyCap, R.id.txtSearchGP, R.id.txtChiTiet, R.id.txtGoCaiDat}) {
            assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        }
    }

    /** Open app: starts the launch intent, and does nothing without a launcher activity. */
    @Test
    public void launchStartsLaunchIntentOnlyWhenThereIsOne() {
        Dialog d = open("Notes");
        d.findViewById(R.id.txtTruyCap).performClick();
        // Notes has no MAIN/LAUNCHER activity yet, so the click starts nothing.
        assertNull(next());
        // Registering an activity with a MAIN/LAUNCHER filter gives the package a launch intent.
        // The same open dialog is clicked again, so its handler must look the intent up at click
        // time, not when the dialog was built.
        ComponentName cn = new ComponentName(PKG, PKG + ".Main");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        d.findViewById(R.id.txtTruyCap).performClick();
        assertEquals(cn, next().getComponent());
    }

    /** Store page: market link, falling back to the web page when nothing handles market:. */
    @Test
    public void storeOpensMarketThenWebPage() {
        Dialog d = open("Notes");
        d.findViewById(R.id.txtSearchGP).performClick();
        // Activity checking is off, so any intent starts, and the market: link is what comes out
        // first.
        assertEquals(Uri.parse("market://details?id=" + PKG), next().getData());
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PKG);
        // The browser resolves only the http page. With checkActivities(true), Robolectric throws
        // ActivityNotFoundException for intents nothing resolves, so the market: start fails and
        // the handler's fallback to the web page is the intent recorded.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(main.getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.browser", "Browser"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d.findViewById(R.id.txtSearchGP).performClick();
        assertEquals(web, next().getData());
    }

    /** Details: opens the app-details settings screen for the package. */
    @Test
    public void detailsOpensAppDetailsSettings() {
        open("Notes").findViewById(R.id.txtChiTiet).performClick();
        Intent i = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals(Uri.parse("package:" + PKG), i.getData());
    }

    /** Uninstall dialog: replaces the info dialog, names the app, keeps "OK"; cancel closes it. */
    @Test
    public void uninstallDialogShowsAppAndCancelCloses() {
        Dialog info = open("Notes");
        info.findViewById(R.id.txtGoCaiDat).performClick();
        // The latest dialog is now the uninstall dialog, not the info dialog returned by open().
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(info.isShowing());
        assertTrue(d.isShowing());
        assertEquals("Notes 2.0", text(d, R.id.txtNameAppUn));
        assertEquals("Notes will be uninstalled.", text(d, R.id.txtNoiDungUn));
        assertEquals("OK", text(d, R.id.txtOK));
        d.findViewById(R.id.txtHuy).performClick();
        assertFalse(d.isShowing());
        // Cancel must start no uninstall.
        assertNull(next());
    }

    /** Single uninstall: OK starts the uninstall for result (code 1); RESULT_OK logs it. */
    @Test
    public void okStartsUninstallAndRecordsHistory() throws Exception {
        open("Notes").findViewById(R.id.txtGoCaiDat).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.txtOK).performClick();
        assertFalse(d.isShowing());
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, r.intent.getAction());
        assertEquals(Uri.parse("package:" + PKG), r.intent.getData());
        assertEquals(1, r.requestCode);
        // Clicking OK alone writes no history; the row is added only once onActivityResult reports
        // RESULT_OK.
        assertTrue(new HistoryStore(main).loadHistory().isEmpty());
        main.onActivityResult(r.requestCode, Activity.RESULT_OK, null);
        List<AppInfo> rows = new HistoryStore(main).loadHistory();
        assertEquals(1, rows.size());
        assertEquals("Notes", rows.get(0).getAppName());
        assertEquals(PKG, rows.get(0).getPackageName());
        // The uninstall time is stored as text in an HH:mm dd/MM/yyyy shape.
        assertTrue(rows.get(0).getDate().matches("\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
        assertNotNull(rows.get(0).getIcon());
    }

    /** Uninstall result: RESULT_OK toasts success and restarts MainActivity; a cancel does not. */
    @Test
    public void uninstallResultToastsAndRestarts() {
        // Request code 1 is passed directly with no dialog opened; a cancel must show no toast and
        // leave the activity running.
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
        main.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("Uninstalled successfully", ShadowToast.getTextOfLatestToast());
        // On success the activity finishes and starts a fresh MainActivity, which rebuilds the
        // list without the removed app.
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** System tab: the uninstall and details actions are hidden. */
    @Test
    public void systemTabHidesUninstallAndDetails() {
        // The tab switch is applied through the main looper; idling it puts the system list in
        // place before open() looks for the Clock row.
        main.findViewById(R.id.lnAppSystem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = open("Clock");
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.txtGoCaiDat).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.txtChiTiet).getVisibility());
        // Only uninstall and details are hidden, so a system app can still be launched from the
        // dialog.
        assertEquals(View.VISIBLE, d.findViewById(R.id.txtTruyCap).getVisibility());
    }
}
