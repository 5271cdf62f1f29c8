/*
 * Handles a button in the app dialog: it reads the package name from its owning
 * AppItemClickListener and starts the system details screen through the adapter's context.
 */
package app.uninstaller.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's app-details screen for the item's package.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final AppItemClickListener owner;

    public SettingsClickListener(AppItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uri.fromParts with a null fragment yields a package: URI holding only the package name,
        // which is the data this intent action expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", owner.item.getPackageName(), null));
        AppAdapter.getContext(owner.adapter).startActivity(intent);
    }
}
