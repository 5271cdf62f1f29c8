/*
 * Queries StatFs on the data directory afresh on every call and turns byte counts into GB text for
 * display and for Float.parseFloat.
 */
package app.uninstaller.tool.core.util;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Free and total bytes of the data partition.
 */
public class StorageUtils {

    public static long freeStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long totalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /**
     * Gigabytes with two decimals and a '.' in every locale, so Float.parseFloat reads it back.
     */
    public static String formatGb(long bytes) {
        // Example: 1,610,612,736 bytes / 1073741824 = 1.5, formatted as "1.50".
        return String.format(Locale.US, "%.2f", bytes / (1024f * 1024f * 1024f));
    }
}
