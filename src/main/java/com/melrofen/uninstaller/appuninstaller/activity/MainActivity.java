/*
 * Runs the main screen of an app uninstaller. It binds the views, starts a background loader and
 * seeds default settings once, then schedules a daily broadcast. It switches the content frame
 * between a user-app list fragment and a system-app list fragment. One shared click handler serves
 * both the toolbar and the dialogs built here, and the drawer items open info, rating, share,
 * settings and history. Apps whose uninstall screen was opened are tracked by request code and
 * written to the history only after a RESULT_OK result. Sort choices, app counts, storage strings
 * and several views sit in static fields, so every instance of the class shares them.
 */
package com.melrofen.uninstaller.appuninstaller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.uninstaller.listeners.StatsUpdateRunnable;
import app.uninstaller.listeners.LoadAppsRunnable;
import app.uninstaller.listeners.SettingsDialogClickListener;
import app.uninstaller.listeners.SortFieldChangeListener;
import app.uninstaller.listeners.SortOrderChangeListener;
import app.uninstaller.listeners.SaveSortClickListener;
import app.uninstaller.listeners.MainSettingsSelectListener;
import app.uninstaller.listeners.HistorySelectListener;
import app.storage.HistoryStore;
import app.storage.SettingStore;
import app.uninstaller.database.DatabaseHelper;
import app.list.AppListController;
import app.list.AppListFragment;
import app.uninstaller.tool.core.ui.ActionDispatcher;
import app.uninstaller.model.AppInfo;
import app.uninstaller.model.Setting;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.RepeatNotification;
import com.melrofen.uninstaller.appuninstaller.ads.MyBaseMainActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;


/**
 * Acts as the click listener for its own views and for the buttons of the info, more and sort
 * dialogs. It also handles the drawer menu, so one onClick switch serves all of these views by id.
 */
public class MainActivity extends MyBaseMainActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public NavigationView navigationView; // thanh dang chon cai dat, danh gia, thong tin, chia se
    /**
     * Static, so each onCreate overwrites these with the newest instance's views, and every
     * MainActivity sees the same references.
     */
    public static ImageView searchImage, moreImage;
    public static ImageView deleteImage;
    public ImageView menuImage; // cf la cai menu don'g mo
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler();
    public Runnable refreshTask = new StatsUpdateRunnable(this);
    /**
     * The Thread object is created when the activity is built, but it is only started at the end
     * of view setup in onCreate.
     */
    public Thread loaderThread = new Thread(new LoadAppsRunnable(this));
    public LinearLayout userAppLayout, systemAppLayout;
    public DrawerLayout drawerLayout;
    public TextView userAppText, systemAppText, infoOkText, sortCancelText, sortText, sortOkText, settingsText;
    public static TextView titleText, totalAppsText;
    public TextView storageText, emailText, privacyText, authorText, extraText;
    public FragmentManager fragmentManager;
    @SuppressLint("StaticFieldLeak")
    public static EditText searchEditText;
    @SuppressLint("StaticFieldLeak")
    public static ImageView clearSearchButton;
    public FrameLayout searchFrame, contentFrame;
    public RadioGroup sortGroup, orderGroup;
    public Dialog infoDialog, sortDialog, moreDialog;
    public LinearLayout firstLayout, titleLayout, frameContainer;
    /**
     * The defaults are NAME and AZ until the sort dialog's listeners change them. Being static,
     * the values are shared across instances, but they only last for the life of the process.
     */
    public static String sortKey = "NAME";
    public static String sortOrder = "AZ";
    /**
     * Both are filled in onCreate from the private SORTAPP preferences file. A single editor is
     * kept for the activity's lifetime.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public DatabaseHelper databaseHelper;
    public ProgressBar progressBar;
    public SettingStore settingsStore;
    public PendingIntent repeatIntent;

    /**
     * Apps whose uninstall screen was opened, by request code. onActivityResult saves each one to
     * the history only when its result is RESULT_OK.
     */
    public SparseArray<AppInfo> uninstallingApps = new SparseArray<>();

    /**
     * Static counts and storage strings with no initial text, so they read as 0 and null until
     * something assigns them.
     */
    public static int userAppCount, systemAppCount;
    public static String freeStorage, totalStorage;

    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //load nav
        navigationView = findViewById(R.id.NavigationViewTrangChu);
        navigationView.setItemIconTintList(null);
        drawerLayout = findViewById(R.id.drawerLayout);
        menuImage = findViewById(R.id.imgMenu);
        systemAppLayout = findViewById(R.id.lnAppSystem);
        userAppLayout = findViewById(R.id.lnAppUser);
        systemAppText = findViewById(R.id.txtAppSystem);
        userAppText = findViewById(R.id.txtAppUser);
        contentFrame = findViewById(R.id.frameLayout);
        moreImage = findViewById(R.id.imgMore);
        totalAppsText = findViewById(R.id.txtTongApp);
        searchEditText = findViewById(R.id.edtTimKiem);
        clearSearchButton = findViewById(R.id.imgClose);
        searchImage = findViewById(R.id.imgSearch);
        titleLayout = findViewById(R.id.lnTitle);
        searchFrame = findViewById(R.id.frameLayoutSearch);
        storageText = findViewById(R.id.txtBoNhoTrong);
        titleText = findViewById(R.id.txtTitle);
        deleteImage = findViewById(R.id.imgDelete);
        progressBar = findViewById(R.id.progressBar);
        firstLayout = findViewById(R.id.ln1);
        frameContainer = findViewById(R.id.lnKhung);
        menuImage.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        userAppLayout.setOnClickListener(this);
        systemAppLayout.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();

        prefs = getSharedPreferences("SORTAPP", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        databaseHelper = new DatabaseHelper(this);
        // The database is loaded on the main thread before loaderThread starts. This way the
        // runnable, which holds this activity, runs after load has returned.
        databaseHelper.load();
        // A Thread can be started only once, and onCreate runs once per instance. It starts after
        // the views and databaseHelper are set, since the runnable was given this activity.
        loaderThread.start();

        // Setting
        settingsStore = new SettingStore(this);

        // Defaults are written only when the store has no rows, so the first launch seeds mode
        // false and both status-bar flags true, stored as strings. Later launches keep whatever is
        // saved.
        if (settingsStore.getCount() == 0) {
            Setting setting = new Setting();
            setting.setMode("false");
            setting.setStatusBar("true");
            setting.setStatusBarIcon("true");
            settingsStore.saveSetting(setting);
        }
        // hien thong bao sau mot thoi gian
        Intent intent = new Intent(this, RepeatNotification.class);
        // The same component with request code 0 and FLAG_UPDATE_CURRENT yields an equal
        // PendingIntent on every launch. Scheduling it again therefore replaces the earlier alarm
        // instead of adding a second one.
        repeatIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        scheduleRepeatNotification();
    }

    // dat lich thong bao
    private void scheduleRepeatNotification() {
        // Picks the next 09:00 local time, keeping the current seconds and milliseconds because
        // only hour and minute are set. At 14:30:12 the target 09:00:12 today is already past, so
        // it moves to tomorrow at 09:00:12. At 08:00 it stays today at 09:00.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);


        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);

        if (calendar.getTime().compareTo(new Date()) < 0) {
            calendar.add(Calendar.DATE, 1);
        }

        // RTC_WAKEUP can wake the device, and the inexact daily repeat lets the system shift
        // delivery to batch it with other alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, repeatIntent);
    }

    /**
     * hien thi ten cac ung dung
     */
    public static void switchToUserApps(MainActivity activity) {
        activity.showUserApps();
    }

    /**
     * click imgButton, hien dialog co info nay
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTacGia:
                String url = getResources().getString(R.string.link_home);
                Intent fbintent = new Intent(Intent.ACTION_VIEW);
                fbintent.setData(Uri.parse(url));
                startActivity(fbintent);
                break;
            // Only empties the search box. The search frame stays visible, because nothing in this
            // class hides it again.
            case R.id.imgClose:
                searchEditText.setText("");
                break;
            case R.id.imgMenu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            // Mirrors showUserApps with the colours swapped. A fresh AppListController replaces
            // whatever fragment is in frameLayout. commitAllowingStateLoss avoids an exception
            // after the state is saved, at the cost that the change may not survive a restore.
            case R.id.lnAppSystem:
                systemAppLayout.setBackgroundResource(R.drawable.bg_pink);
                systemAppText.setTextColor(getResources().getColor(R.color.color_while));
                userAppLayout.setBackgroundResource(R.drawable.bg_white);
                userAppText.setTextColor(getResources().getColor(R.color.color_black));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.frameLayout, new AppListController());
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.lnAppUser:
                showUserApps();
                break;
            case R.id.imgSearch:
                // Swaps the title bar for the search frame and hides the search icon, and no
                // branch here shows them again.
                searchFrame.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                searchImage.setVisibility(View.GONE);

                break;
            case R.id.imgMore:
                // A new dialog is built on every tap and overwrites moreDialog. Its sort entry
                // routes back into this onClick under txtSort.
                moreDialog = new Dialog(MainActivity.this);
                moreDialog.setContentView(R.layout.dialog_more);
                sortText = moreDialog.findViewById(R.id.txtSort);
                settingsText = moreDialog.findViewById(R.id.txtCaiDat);
                settingsText.setOnClickListener(new SettingsDialogClickListener(MainActivity.this));
                sortText.setOnClickListener(this);
                moreDialog.show();
                break;
            case R.id.txtSort:
                // The OK button gets SaveSortClickListener, and the cancel button routes to the
                // txtHuy case of this same onClick.
                sortDialog = new Dialog(MainActivity.this);
                sortDialog.setContentView(R.layout.dialoag_sort);
                sortGroup = sortDialog.findViewById(R.id.grSort);
                orderGroup = sortDialog.findViewById(R.id.grDESC);
                sortOkText = sortDialog.findViewById(R.id.txtOK);
                sortCancelText = sortDialog.findViewById(R.id.txtHuy);
                sortGroup.setOnCheckedChangeListener(new SortFieldChangeListener(MainActivity.this));
                orderGroup.setOnCheckedChangeListener(new SortOrderChangeListener(MainActivity.this));
                sortOkText.setOnClickListener(new SaveSortClickListener(MainActivity.this));
                sortCancelText.setOnClickListener(this);

                sortDialog.show();
                break;
            case R.id.txtChinhSachBaoMat:
                String chinhsach = getResources().getString(R.string.link_chinh_sach_bao_mat);
                Intent chinhsachintent = new Intent(Intent.ACTION_VIEW);
                chinhsachintent.setData(Uri.parse(chinhsach));
                startActivity(chinhsachintent);
                break;
            case R.id.txtEmail:
                // The recipient must be a String array for EXTRA_EMAIL. The chooser lets the user
                // pick any app that accepts ACTION_SEND.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                String to[] = {getResources().getString(R.string.EmailFeedback)};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_app));
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_feesback)));
                break;
            // Only the info dialog's OK reaches this case, because the sort dialog's txtOK gets
            // SaveSortClickListener instead of this listener. This makes infoDialog non-null here.
            case R.id.txtOK:
                infoDialog.cancel();
                break;
            // Only the sort dialog's cancel button is wired to this listener, so sortDialog has
            // already been assigned when this runs.
            case R.id.txtHuy:
                sortDialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The entry is removed whatever the result, so a cancelled or failed uninstall leaves
        // nothing stale under that request code. A code with no entry gives null and skips the
        // save.
        AppInfo uninstalled = uninstallingApps.get(requestCode);
        uninstallingApps.remove(requestCode);
        if (uninstalled != null && resultCode == Activity.RESULT_OK) {
            try {
                new HistoryStore(this).saveApp(uninstalled);
            } catch (IOException e) {
                // A failed history write is only printed, and the request-code handling below
                // still runs.
                e.printStackTrace();
            }
        }

        switch (requestCode) {
            // On a successful result for request code 1, the activity shows a toast and then
            // finishes and starts a new MainActivity, which rebuilds the lists from scratch. The
            // cancelled and first-user branches only log an empty message.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, getResources().getString(R.string.go_thanh_cong), Toast.LENGTH_LONG).show();
                    finish();
                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.d("check", "");

                }
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    Log.d("check", "");
                }
            }
        }
    }

    // click nav la hien nhung dong chu
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returns false in every case, so the navigation view does not mark the tapped item as
        // selected.
        switch (menuItem.getItemId()) {
            case R.id.itThongTin:
                // A new info dialog is built on each selection, and all four of its text views
                // send clicks to this activity's onClick.
                infoDialog = new Dialog(this);
                infoDialog.setContentView(R.layout.dialog_infor);
                privacyText = infoDialog.findViewById(R.id.txtChinhSachBaoMat);
                emailText = infoDialog.findViewById(R.id.txtEmail);
                infoOkText = infoDialog.findViewById(R.id.txtOK);
                authorText = infoDialog.findViewById(R.id.txtTacGia);
                infoOkText.setOnClickListener(this);
                authorText.setOnClickListener(this);
                privacyText.setOnClickListener(this);
                emailText.setOnClickListener(this);
                infoDialog.show();
                break;
            case R.id.itDanhGia:
                // Tries the store app's market URI first. If no activity can handle it, the
                // ActivityNotFoundException falls back to the web page for the same package name.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack after the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as its own task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
            case R.id.itShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The shared text is just the package name, and the app name goes in as the
                // subject.
                share.putExtra(Intent.EXTRA_TEXT, this.getPackageName());
                startActivity(Intent.createChooser(share, getResources().getString((R.string.choose))));
                break;

            case R.id.itCaiDat:
                // The settings and history items do no work here: each wraps this activity in its
                // listener and hands it to ActionDispatcher.
                ActionDispatcher.dispatch(new MainSettingsSelectListener(this));
                break;
            case R.id.itLichSu:
                ActionDispatcher.dispatch(new HistorySelectListener(this));
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onResume() {
        super.onResume();
    }

    // hien thi Apps User
    private void showUserApps() {
        userAppLayout.setBackgroundResource(R.drawable.bg_pink);
        userAppText.setTextColor(getResources().getColor(R.color.color_while));
        systemAppLayout.setBackgroundResource(R.drawable.bg_white);
        systemAppText.setTextColor(getResources().getColor(R.color.color_black));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, new AppListFragment());
        fragmentTransaction.commitAllowingStateLoss();

    }
}
