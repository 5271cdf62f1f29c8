/*
 * Checks MainActivity's app lists. setUp installs the same three labels once as user apps
 * (com.example.u.*) and once as system apps (com.example.s.*), with distinct sizes and install
 * offsets so every sort key yields its own order. start() writes the SORT and DESC preferences
 * before launching, and user() and system() fetch the fragment in frameLayout for each tab.
 * order() and found() turn a list into a short code string that the assertions compare. Selection,
 * search and batch uninstall are driven through the views and dialogs exposed on MainActivity.
 */
package com.melrofen.uninstaller.appuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.list.AppListController;
import app.list.AppListFragment;
import app.storage.HistoryStore;
import app.uninstaller.dialog.AppAdapter;
import app.uninstaller.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /**
     * DAY is one day in milliseconds, 24 * 60 * 60 * 1000.
     */
    private static final long MB = 1024 * 1024, DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        // The fourth install argument is true only for "s", so each label exists once per tab.
        // Sizes of 9 MB for a, 10 MB for b and 0.5 MB for c, and offsets of 3 DAY, DAY and 2 DAY,
        // differ on every key.
        for (String t : new String[]{"u", "s"}) {
            TestSupport.install("com.example." + t + ".a", "alpha", t.equals("s"), 9 * MB, 3 * DAY);
            TestSupport.install("com.example." + t + ".b", "\u00c9cole", t.equals("s"), 10 * MB, DAY);
            TestSupport.install("com.example." + t + ".c", "Zeta", t.equals("s"), MB / 2, 2 * DAY);
        }
    }

    /** Launch: counts, total and storage lines, progress bar gone, lists and user tab shown. */
    @Test
    public void launch() throws Exception {
        MainActivity m = TestSupport.startMain();
        // Four user apps are counted although setUp installs three, so the user list holds one
        // package beyond the com.example.u ones.
        assertEquals("User apps(4)", s(m.userAppText));
        assertEquals("System apps(3)", s(m.systemAppText));
        assertEquals("Total 4+3 apps", s(MainActivity.totalAppsText));
        assertEquals("Internal storage: 1.00 GB/4.00 GB", s(m.storageText));
        assertEquals(View.GONE, m.progressBar.getVisibility());
        assertEquals(View.VISIBLE, m.firstLayout.getVisibility());
        assertEquals(View.VISIBLE, m.contentFrame.getVisibility());
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof AppListFragment);
    }

    /** User tab: the user apps in the saved order, rows with name, size and check box. */
    @Test
    public void userTab() throws Exception {
        AppListFragment f = user(start("NAME", "AZ"));
        // Name order gives "alpha", "École", "Zeta". Plain code-point order would put "Zeta" first
        // and the accented "É" last, so the comparison is not a raw String compare.
        assertEquals("uaubuc", order(f.adapter.items));
        // The last item is Zeta, and its size MB / 2 is shown as "0.5 MB".
        AppAdapter.AppViewHolder h = row(f.adapter, f.adapter.items.size() - 1);
        assertEquals("Zeta", s(h.name));
        assertEquals("0.5 MB", s(h.size));
        assertEquals(View.VISIBLE, h.checkBox.getVisibility());
    }

    /** System tab: lnAppSystem shows the system apps without check boxes. */
    @Test
    public void systemTab() throws Exception {
        AppListController c = system(start("NAME", "AZ"));
        assertEquals("sasbsc", order(c.adapter.items));
        // System rows are bound with the check box gone, so they cannot be ticked.
        assertEquals(View.GONE, row(c.adapter, 0).checkBox.getVisibility());
    }

    /** Search: imgSearch opens the row, typing filters the user tab, imgClose shows all again. */
    @Test
    public void search() throws Exception {
        MainActivity m = start("NAME", "ZA");
        // searchImage and the other search views are static fields, reached without the instance.
        MainActivity.searchImage.performClick();
        assertEquals(View.VISIBLE, m.searchFrame.getVisibility());
        assertEquals(View.GONE, m.titleLayout.getVisibility());
        MainActivity.searchEditText.setText("L");
        // "L" matches alpha and École but not Zeta. found() sorts the codes, so this checks which
        // apps match, not their order.
        assertEquals("uaub", found(user(m).adapter.items));
        assertEquals(View.VISIBLE, MainActivity.clearSearchButton.getVisibility());
        MainActivity.clearSearchButton.performClick();
        // Clearing empties the field and brings back the whole user list of four.
        assertEquals("", s(MainActivity.searchEditText));
        assertEquals(4, user(m).adapter.items.size());
        assertEquals(View.GONE, MainActivity.clearSearchButton.getVisibility());
        // Remove b and add Delta, then pause and resume. The repeated search must find Delta and
        // no École, so the list is rebuilt on resume. In Z-A name order Delta precedes alpha,
        // giving "udua".
        shadowOf(m.getPackageManager()).removePackage("com.example.u.b");
        TestSupport.install("com.example.u.d", "Delta", false, MB, DAY);
        TestSupport.controller.pause().resume();
        MainActivity.searchEditText.setText("L");
        assertEquals("udua", order(user(m).adapter.items));
    }

    /** Search rule: case-insensitive substring of the name, in the system tab too. */
    @Test
    public void searchMatching() throws Exception {
        MainActivity m = start("NAME", "ZA");
        // Switching to the system tab replaces the user fragment, yet its installedApps must still
        // hold all four apps after the system tab is filtered.
        AppListFragment replaced = user(m);
        AppListController c = system(m);
        // "ETA" matches only "Zeta", so matching ignores case.
        MainActivity.searchEditText.setText("ETA");
        assertEquals("sc", found(c.adapter.items));
        assertEquals(4, replaced.installedApps.size());
        // Upper-case "ÉC" matches "École", so case folding covers accented letters too.
        MainActivity.searchEditText.setText("\u00c9C");
        assertEquals("sb", found(c.adapter.items));
        MainActivity.searchEditText.setText("");
        assertEquals("sasbsc", found(c.adapter.items));
    }

    /** Sort: the dialog stores SORT/DESC and restarts into that order; txtHuy closes it. */
    @Test
    public void sortDialog() throws Exception {
        MainActivity m = start("NAME", "AZ");
        openSort(m);
        // Choosing size and Z-A, then OK, stores DUNGLUONG and ZA, finishes this activity and
        // starts a new MainActivity.
        m.sortDialog.findViewById(R.id.rdDungLuong).performClick();
        m.sortDialog.findViewById(R.id.rdZA).performClick();
        m.sortDialog.findViewById(R.id.txtOK).performClick();
        assertEquals("DUNGLUONG", prefs().getString("SORT", ""));
        assertEquals("ZA", prefs().getString("DESC", ""));
        assertTrue(m.isFinishing());
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A new instance is started to read the stored order. By size descending, b at 10 MB, a at
        // 9 MB and c at 0.5 MB give "ubuauc".
        MainActivity n = TestSupport.startMain();
        assertEquals("ubuauc", order(user(n).adapter.items));
        openSort(n);
        n.sortDialog.findViewById(R.id.txtHuy).performClick();
        assertFalse(n.sortDialog.isShowing());
    }

    /** Sort rules: name, date and size, A-Z and reversed Z-A, in both tabs. */
    @Test
    public void sortOrders() throws Exception {
        // Each case is sort key, direction and the expected order of a, b and c. DUNGLUONG A-Z is
        // c 0.5 MB, a 9 MB, b 10 MB, giving "cab". DATE A-Z follows the install offset upward, b
        // DAY, c 2 DAY, a 3 DAY, giving "bca". Each ZA case is the exact reverse.
        String[][] cases = {{"NAME", "AZ", "abc"}, {"NAME", "ZA", "cba"}, {"DATE", "AZ", "bca"},
                {"DATE", "ZA", "acb"}, {"DUNGLUONG", "AZ", "cab"}, {"DUNGLUONG", "ZA", "bac"}};
        for (String[] c : cases) {
            MainActivity m = start(c[0], c[1]);
            // The tab letter is stripped so both tabs are compared against one expected string,
            // and the message names the failing case.
            assertEquals(c[0] + c[1], c[2], order(user(m).adapter.items).replace("u", ""));
            assertEquals(c[0] + c[1], c[2], order(system(m).adapter.items).replace("s", ""));
        }
    }

    /** Selection: ticked boxes show count, total MB and delete icon; unticking all restores. */
    @Test
    public void selection() throws Exception {
        AppListFragment f = user(start("NAME", "AZ"));
        // The total is the sum of ticked sizes: a alone is 9 MB, a + b + c is 9 + 10 + 0.5 = 19.5
        // MB, and unticking b then leaves 9.5 MB.
        tick(f, "a");
        assertEquals("Selected 1 apps", s(MainActivity.titleText));
        assertEquals("Total 9 MB", s(MainActivity.totalAppsText));
        assertEquals(View.VISIBLE, MainActivity.deleteImage.getVisibility());
        assertEquals(View.GONE, MainActivity.searchImage.getVisibility());
        tick(f, "b");
        tick(f, "c");
        assertEquals("Selected 3 apps", s(MainActivity.titleText));
        assertEquals("Total 19.5 MB", s(MainActivity.totalAppsText));
        // A second click on the same box unticks it.
        tick(f, "b");
        assertEquals("Total 9.5 MB", s(MainActivity.totalAppsText));
        tick(f, "a");
        tick(f, "c");
        // With nothing ticked, the title, total line and icons return to their launch state.
        assertEquals("Uninstall apps", s(MainActivity.titleText));
        assertEquals("Total 4+3 apps", s(MainActivity.totalAppsText));
        assertEquals(View.GONE, MainActivity.deleteImage.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.searchImage.getVisibility());
    }

    /** Batch uninstall: asks to uninstall each selected app and logs the ones removed. */
    @Test
    public void batchUninstall() throws Exception {
        MainActivity m = start("NAME", "AZ");
        tick(user(m), "a");
        tick(user(m), "c");
        // The delete icon starts one ACTION_DELETE for result per ticked app, and the queue yields
        // c before a, the reverse of list order.
        MainActivity.deleteImage.performClick();
        ShadowActivity a = shadowOf(m);
        for (String p : new String[]{"c", "a"}) {
            ShadowActivity.IntentForResult r = a.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_DELETE, r.intent.getAction());
            assertEquals("package:com.example.u." + p, r.intent.getDataString());
            // Only a is reported RESULT_OK and c is cancelled, so history must hold only
            // com.example.u.a.
            m.onActivityResult(r.requestCode,
                    p.equals("a") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
        assertEquals("ua", order(new HistoryStore(m).loadHistory()));
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; SORTAPP is the file the sort dialog writes, as
        // sortDialog checks.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SORTAPP", 0);
    }

    private static MainActivity start(String sort, String desc) throws Exception {
        // commit() writes synchronously, so the activity started next reads the new SORT and DESC.
        prefs().edit().putString("SORT", sort).putString("DESC", desc).commit();
        return TestSupport.startMain();
    }

    private static void openSort(MainActivity m) {
        MainActivity.moreImage.performClick();
        m.moreDialog.findViewById(R.id.txtSort).performClick();
        assertTrue(m.sortDialog.isShowing());
    }

    private static AppListFragment user(MainActivity m) {
        return (AppListFragment) m.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static AppListController system(MainActivity m) {
        // The tab click is applied through the main looper; idling it makes findFragmentById
        // return the system controller instead of the user fragment.
        m.systemAppLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AppListController) m.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static AppAdapter.AppViewHolder row(AppAdapter a, int i) {
        // Creates and binds a holder directly on the adapter with a null parent, so a row can be
        // read or clicked without laying out a RecyclerView.
        AppAdapter.AppViewHolder h = a.onCreateViewHolder(null, 0);
        a.onBindViewHolder(h, i);
        return h;
    }

    /**
     * Clicks the check box of every user row whose package ends in p, binding a fresh holder for
     * each click; calling it again for the same app unticks it.
     */
    private static void tick(AppListFragment f, String p) {
        List<AppInfo> items = f.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPackageName().equals("com.example.u." + p)) {
                row(f.adapter, i).checkBox.performClick();
            }
        }
    }

    /**
     * Codes are sorted before joining, so the result ignores list order: Zeta then alpha becomes
     * "uauc".
     */
    private static String found(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo a : apps) {
            names.add(order(Collections.singletonList(a)));
        }
        Collections.sort(names);
        return String.join("", names);
    }

    private static String s(TextView v) {
        return v.getText().toString();
    }

    /**
     * Each package is cut to its tab letter and last letter: com.example.u.a loses "com.example."
     * and the remaining dot, leaving "ua". A package starting with com but not com.example. is
     * erased whole by the com.* branch. Four user entries still read "uaubuc" because one package
     * adds an empty code.
     */
    private static String order(List<AppInfo> apps) {
        StringBuilder b = new StringBuilder();
        for (AppInfo a : apps) {
            b.append(a.getPackageName().replaceAll("com\\.example\\.|\\.|com.*", ""));
        }
        return b.toString();
    }
}
