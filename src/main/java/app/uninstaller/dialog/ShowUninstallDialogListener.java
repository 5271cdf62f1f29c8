/*
 * Turns the detail dialog into the uninstall confirmation. It closes the detail dialog, builds a
 * new dialog and stores it and its five views on the adapter through static setters. It fills the
 * icon, a title made of the name and size, and a message made of the app name and the se_bi_go
 * string. It then attaches the dismiss and confirm listeners, which reach this object as owner.
 */
package app.uninstaller.dialog;

import android.app.Dialog;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.R;

public class ShowUninstallDialogListener implements View.OnClickListener {
    public final AppItemClickListener owner;

    public ShowUninstallDialogListener(AppItemClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // The detail dialog is closed first so only one dialog is on screen.
        AppAdapter.getInfoDialog(owner.adapter).cancel();

        AppAdapter.setUninstallDialog(owner.adapter, new Dialog(AppAdapter.getContext(owner.adapter)));
        AppAdapter.getUninstallDialog(owner.adapter).setContentView(R.layout.dialog_uninstall);
        AppAdapter.setUninstallIconView(owner.adapter, AppAdapter.getUninstallDialog(owner.adapter).findViewById(R.id.imgIconUn));
        AppAdapter.setUninstallNameView(owner.adapter, AppAdapter.getUninstallDialog(owner.adapter).findViewById(R.id.txtNameAppUn));
        AppAdapter.setUninstallContentView(owner.adapter, AppAdapter.getUninstallDialog(owner.adapter).findViewById(R.id.txtNoiDungUn));
        AppAdapter.setUninstallCancelView(owner.adapter, AppAdapter.getUninstallDialog(owner.adapter).findViewById(R.id.txtHuy));
        AppAdapter.setUninstallOkView(owner.adapter,AppAdapter.getUninstallDialog(owner.adapter).findViewById(R.id.txtOK));
        AppAdapter.getUninstallIconView(owner.adapter).setImageDrawable(owner.item.getIcon());
        AppAdapter.getUninstallNameView(owner.adapter).setText(owner.appName + " " + owner.item.getSize());
        AppAdapter.getUninstallContentView(owner.adapter).setText(owner.appName + " " + AppAdapter.getContext(owner.adapter).getResources().getString(R.string.se_bi_go));

        // Both listeners receive this object, so they reach the adapter and item through
        // owner.owner.
        AppAdapter.getUninstallCancelView(owner.adapter).setOnClickListener(new DismissUninstallDialogListener(this));
        AppAdapter.getUninstallConfirmView(owner.adapter).setOnClickListener(new ConfirmUninstallClickListener(this));
        AppAdapter.getUninstallDialog(owner.adapter).show();
    }
}
