/*
 * Test helpers that register fake installed packages with Robolectric's package manager shadow and
 * start MainActivity with fixed storage figures. startMain waits for the activity's loader thread
 * and then drains the main looper. The screen therefore reflects the packages installed before
 * that call. The static controller keeps the last started activity for later lifecycle calls.
 */
package com.melrofen.uninstaller.appuninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Installs apps through ShadowPackageManager and starts MainActivity as the launcher does.
 */
public final class TestSupport {
    /** The last MainActivity that startMain started, for pausing and resuming it. */
    public static ActivityController<MainActivity> controller;

    /**
     * Installs an app whose APK file has the given size in bytes and the given first-install time.
     */
    public static void install(String pkg, String label, boolean system, long apkBytes, long installTime)
            throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        if (system) {
            info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        File apk = File.createTempFile(pkg, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Starts MainActivity with a 4 GB data partition of which 1 GB is free, waits for its loader
     * and runs what it posted, so the counts and the user list are on screen.
     */
    public static MainActivity startMain() throws InterruptedException {
        // With the shadow's 4096-byte blocks, 1,048,576 blocks make 4 GB, and 262,144 free and
        // available blocks make 1 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024 * 1024, 256 * 1024, 256 * 1024);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Joining the loader first makes sure its results have been posted; draining the looper
        // before that could miss them.
        activity.loaderThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
