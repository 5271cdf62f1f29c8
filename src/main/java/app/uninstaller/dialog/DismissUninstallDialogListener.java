/*
 * Closes the uninstall dialog that ShowUninstallDialogListener stored on the app adapter, reached
 * through owner.owner.adapter.
 */
package app.uninstaller.dialog;

import android.view.View;

public class DismissUninstallDialogListener implements View.OnClickListener {
    public final ShowUninstallDialogListener owner;

    public DismissUninstallDialogListener(ShowUninstallDialogListener owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        AppAdapter.getUninstallDialog(owner.owner.adapter).cancel();
    }
}
