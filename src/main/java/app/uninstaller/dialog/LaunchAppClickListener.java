/*
 * Opens the app shown in the detail dialog through its launch intent from the package manager.
 */
package app.uninstaller.dialog;

import android.content.Intent;
import android.view.View;

public class LaunchAppClickListener implements View.OnClickListener {
    public final AppItemClickListener owner;

    public LaunchAppClickListener(AppItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent launchIntent = AppAdapter.getContext(owner.adapter)
                .getPackageManager()
                .getLaunchIntentForPackage(owner.item.getPackageName());
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and then
        // the tap does nothing.
        if (launchIntent != null) {
            AppAdapter.getContext(owner.adapter).startActivity(launchIntent);
        }
    }
}
