/*
 * Handles the dialog's store button. openStorePage is static, so HistoryItemClickListener can open
 * the same page from a history row without any dialog.
 */
package app.uninstaller.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the item's store page: the store app first, the web page when no store app is installed.
 */
public class StoreClickListener implements View.OnClickListener {
    public final AppItemClickListener owner;

    public StoreClickListener(AppItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        openStorePage(AppAdapter.getContext(owner.adapter), owner.item.getPackageName());
    }

    public static void openStorePage(Context context, String packageName) {
        try {
            // ActivityNotFoundException means no app handles the market: scheme. The web fallback
            // is not caught, so if nothing opens that either, the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
