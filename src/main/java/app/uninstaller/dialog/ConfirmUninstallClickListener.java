/*
 * Runs when the user confirms in the uninstall dialog. It gives the adapter a new HistoryStore,
 * closes the dialog and launches the system uninstall activity for the item's package, asking for
 * a result under the adapter's request code. It then builds a separate AppInfo that holds the
 * package, name, timestamp and icon. The item is reached through owner.owner, the
 * AppItemClickListener behind the dialog.
 */
package app.uninstaller.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.uninstaller.model.AppInfo;
import app.storage.HistoryStore;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

/**
 * Starts the system uninstall for the item and leaves its history entry for MainActivity to save.
 */
public class ConfirmUninstallClickListener implements View.OnClickListener {
    public final ShowUninstallDialogListener owner;

    public ConfirmUninstallClickListener(ShowUninstallDialogListener owner) { this.owner = owner; }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        // The new store replaces any store the adapter held before.
        HistoryStore store = new HistoryStore(AppAdapter.getContext(owner.owner.adapter));
        AppAdapter.setStore(owner.owner.adapter, store);

        // The dialog is closed before the system activity opens, so it is not left behind when the
        // user returns.
        AppAdapter.getUninstallDialog(owner.owner.adapter).cancel();

        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        // The data URI is "package:" followed by the package name; for example, com.example.app
        // becomes "package:com.example.app".
        intent.setData(Uri.parse("package:" + owner.owner.item.getPackageName()));
        // EXTRA_RETURN_RESULT makes the system uninstaller report success or failure back to
        // onActivityResult.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        ((Activity) AppAdapter.getContext(owner.owner.adapter)).startActivityForResult(intent,
                AppAdapter.getRequestCode(owner.owner.adapter));
        // The entry waits under the request code, and MainActivity saves it only when the result
        // shows that the app was uninstalled.
        AppInfo app = new AppInfo();
        // The adapter's context must be a MainActivity, because the launch and the map insertion
        // both cast it. A fresh AppInfo holds only the fields the history needs.
        app.setPackageName(owner.owner.item.getPackageName());
        app.setAppName(owner.owner.item.getAppName());

        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        // The pattern is 24-hour hour and minute, then day/month/four-digit year. HistoryAdapter
        // uses the same pattern for display.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM/yyyy");
        String date = format.format(currentDate);
        app.setDate(date);

        app.setIcon(owner.owner.item.getIcon());
        ((MainActivity) AppAdapter.getContext(owner.owner.adapter)).uninstallingApps.put(
                AppAdapter.getRequestCode(owner.owner.adapter), app);
    }
}
