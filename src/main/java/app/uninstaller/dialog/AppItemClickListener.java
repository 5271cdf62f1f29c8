/*
 * Opens the detail dialog for a tapped app row. It builds a new Dialog, stores it and its six
 * views in the adapter through static setters, hides the uninstall and settings buttons when
 * uninstalling is not allowed, attaches listeners and shows the dialog. Each child listener gets
 * this object as owner and reads adapter, item and appName from it, so these fields are their
 * shared state.
 */
package app.uninstaller.dialog;

import android.app.Dialog;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.R;

import app.uninstaller.model.AppInfo;

public class AppItemClickListener implements View.OnClickListener {
    public final AppAdapter adapter;
    public final AppAdapter.AppViewHolder holder;
    public final AppInfo item;
    public final String appName;

    public AppItemClickListener(AppAdapter adapter, AppAdapter.AppViewHolder holder,
                                AppInfo model, String appName) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = model;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is made on every tap and replaces the adapter's previous reference, so
        // later listeners always act on the newest dialog.
        AppAdapter.setInfoDialog(adapter, new Dialog(AppAdapter.getContext(adapter)));
        AppAdapter.getInfoDialog(adapter).setContentView(R.layout.dialoag_item);
        AppAdapter.setInfoIconView(adapter, AppAdapter.getInfoDialog(adapter).findViewById(R.id.imgIcon));
        AppAdapter.setInfoNameView(adapter, AppAdapter.getInfoDialog(adapter).findViewById(R.id.txtNameApp));
        AppAdapter.setLaunchButton(adapter, AppAdapter.getInfoDialog(adapter).findViewById(R.id.txtTruyCap));
        AppAdapter.setStoreButton(adapter, AppAdapter.getInfoDialog(adapter).findViewById(R.id.txtSearchGP));
        AppAdapter.setSettingsButton(adapter, AppAdapter.getInfoDialog(adapter).findViewById(R.id.txtChiTiet));
        AppAdapter.setUninstallButton(adapter, AppAdapter.getInfoDialog(adapter).findViewById(R.id.txtGoCaiDat));

        // When canUninstall is false, both buttons are hidden before their listeners are attached,
        // so those listeners cannot be reached.
        if (!AppAdapter.canUninstall(adapter)) {
            AppAdapter.getUninstallButton(adapter).setVisibility(View.GONE);
            AppAdapter.getSettingsButton(adapter).setVisibility(View.GONE);
        }

        // Replaces the row checkbox's listener with one whose body is empty, so check changes on
        // this row trigger nothing further.
        holder.checkBox.setOnCheckedChangeListener(new NoOpCheckedChangeListener(this));
        AppAdapter.getUninstallButton(adapter).setOnClickListener(new ShowUninstallDialogListener(this));
        AppAdapter.getInfoIconView(adapter).setImageDrawable(item.getIcon());
        // The title is the app name, a space, then the size value as AppInfo returns it.
        AppAdapter.getInfoNameView(adapter).setText(appName + " " + item.getSize());
        AppAdapter.getLaunchButton(adapter).setOnClickListener(new LaunchAppClickListener(this));
        AppAdapter.getSettingsButton(adapter).setOnClickListener(new SettingsClickListener(this));
        AppAdapter.getStoreButton(adapter).setOnClickListener(new StoreClickListener(this));
        AppAdapter.getInfoDialog(adapter).show();
    }
}
