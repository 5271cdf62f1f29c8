/*
 * Covers MainActivity's navigation drawer and more menu. select() calls onNavigationItemSelected
 * with an item from navigationView's menu, and each test reads the intents MainActivity started
 * through its ShadowActivity, one per action in click order. chosen() unwraps chooser intents so
 * the share and feedback email can be checked on the inner ACTION_SEND. Links and addresses come
 * from string resources, so the tests hold no literal values for them.
 */
package com.melrofen.uninstaller.appuninstaller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;

import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;
import com.melrofen.uninstaller.appuninstaller.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static void select(MainActivity main, int item) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item));
    }

    /**
     * Takes the next started intent, requires it to be ACTION_CHOOSER, and returns the intent
     * wrapped in its EXTRA_INTENT after checking that intent's action.
     */
    private static Intent chosen(ShadowActivity shadow, String action) {
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    /** Guards the drawer's info dialog: privacy link, feedback email, home link and OK. */
    @Test
    public void infoDialogOpensLinksAndEmail() throws Exception {
        MainActivity main = TestSupport.startMain();
        ShadowActivity shadow = shadowOf(main);
        main.menuImage.performClick();
        // The drawer slides open while the main looper is paused. Advancing the clock a second,
        // calling computeScroll and idling again lets it settle open before isDrawerOpen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        select(main, R.id.itThongTin);
        // infoDialog is a MainActivity field, read after select() has shown it.
        Dialog info = main.infoDialog;
        assertTrue(info.isShowing());
        info.findViewById(R.id.txtChinhSachBaoMat).performClick();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(main.getString(R.string.link_chinh_sach_bao_mat), view.getDataString());

        info.findViewById(R.id.txtEmail).performClick();
        Intent email = chosen(shadow, Intent.ACTION_SEND);
        // EXTRA_EMAIL holds a String array, so the single feedback address is compared as a
        // one-element array.
        assertArrayEquals(new String[] {main.getString(R.string.EmailFeedback)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.feedback_app), email.getStringExtra(Intent.EXTRA_SUBJECT));

        info.findViewById(R.id.txtTacGia).performClick();
        view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(main.getString(R.string.link_home), view.getDataString());

        info.findViewById(R.id.txtOK).performClick();
        assertFalse(info.isShowing());
    }

    /** Guards the drawer's rate (with its web fallback), share, settings and history items. */
    @Test
    public void drawerItemsStartTheirScreens() throws Exception {
        MainActivity main = TestSupport.startMain();
        ShadowActivity shadow = shadowOf(main);
        String pkg = main.getPackageName();

        select(main, R.id.itDanhGia);
        // Activity checking is off, so the market: rate link starts although nothing resolves it.
        assertEquals("market://details?id=" + pkg, shadow.getNextStartedActivity().getDataString());

        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        // The browser accepts VIEW on http with the DEFAULT category. Once checkActivities(true)
        // makes unresolved starts throw, the market: link fails, and the rate item falls back to
        // an http page carrying the package in its id parameter.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, web);
        shadowOf(main.getApplication()).checkActivities(true);
        select(main, R.id.itDanhGia);
        Uri page = shadow.getNextStartedActivity().getData();
        assertEquals("http", page.getScheme());
        assertEquals(pkg, page.getQueryParameter("id"));
        // Checking is switched off again so the remaining starts are recorded as in the first rate
        // call, with no resolver needed.
        shadowOf(main.getApplication()).checkActivities(false);

        select(main, R.id.itShare);
        Intent share = chosen(shadow, Intent.ACTION_SEND);
        assertEquals("text/plain", share.getType());
        // The shared text is the package name alone.
        assertEquals(pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        select(main, R.id.itCaiDat);
        assertEquals(SettingActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        select(main, R.id.itLichSu);
        assertEquals(HistoryActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Guards the more menu: sort opens the sort dialog, settings closes the menu and opens settings. */
    @Test
    public void moreMenuOpensSortAndSettings() throws Exception {
        MainActivity main = TestSupport.startMain();
        MainActivity.moreImage.performClick();
        Dialog more = main.moreDialog;
        assertTrue(more.isShowing());

        // The more dialog is still used after sort opens, so its settings entry is clicked next.
        more.findViewById(R.id.txtSort).performClick();
        Dialog sort = main.sortDialog;
        assertTrue(sort.isShowing());
        assertNotNull(sort.findViewById(R.id.grSort));

        // The settings entry both closes the more dialog and starts SettingActivity.
        more.findViewById(R.id.txtCaiDat).performClick();
        assertFalse(more.isShowing());
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
