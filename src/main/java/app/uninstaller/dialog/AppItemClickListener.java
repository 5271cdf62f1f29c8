package app.uninstaller.dialog;

import android.app.Dialog;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.R;

import app.uninstaller.model.AppInfo;

/**
 * Opens the info dialog for one app row and wires up its actions.
 */
public class AppItemClickListener implements View.OnClickListener {
    public final AppAdapter fragment;
    public final AppAdapter.AppViewHolder holder;
    public final AppInfo item;
    public final String appName;

    public AppItemClickListener(AppAdapter fragment, AppAdapter.AppViewHolder holder,
                                AppInfo model, String appName) {
        this.fragment = fragment;
        this.holder = holder;
        this.item = model;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new info dialog. The adapter keeps only the latest, which the
        // uninstall listener later cancels.
        AppAdapter.setInfoDialog(fragment, new Dialog(AppAdapter.getContext(fragment)));
        AppAdapter.getInfoDialog(fragment).setContentView(R.layout.dialoag_item);
        AppAdapter.setInfoIconView(fragment, AppAdapter.getInfoDialog(fragment).findViewById(R.id.imgIcon));
        AppAdapter.setInfoNameView(fragment, AppAdapter.getInfoDialog(fragment).findViewById(R.id.txtNameApp));
        AppAdapter.setInfoAccessView(fragment, AppAdapter.getInfoDialog(fragment).findViewById(R.id.txtTruyCap));
        AppAdapter.setInfoSearchView(fragment, AppAdapter.getInfoDialog(fragment).findViewById(R.id.txtSearchGP));
        AppAdapter.setInfoDetailView(fragment, AppAdapter.getInfoDialog(fragment).findViewById(R.id.txtChiTiet));
        AppAdapter.setInfoInstallView(fragment, AppAdapter.getInfoDialog(fragment).findViewById(R.id.txtGoCaiDat));

        // When canUninstall is false the uninstall and settings buttons are hidden, but their
        // listeners are still attached below.
        if (!AppAdapter.canUninstall(fragment)) {
            AppAdapter.getUninstallButton(fragment).setVisibility(View.GONE);
            AppAdapter.getSettingsButton(fragment).setVisibility(View.GONE);
        }

        // The row checkbox gets a listener that ignores changes, replacing any earlier one.
        holder.checkBox.setOnCheckedChangeListener(new NoOpCheckedChangeListener(this));
        AppAdapter.getUninstallButton(fragment).setOnClickListener(new ShowUninstallDialogListener(this));
        AppAdapter.getInfoIconView(fragment).setImageDrawable(item.getIcon());
        // Shows the app name followed by the item's size.
        AppAdapter.getInfoNameView(fragment).setText(appName + " " + item.getSize());
        AppAdapter.getLaunchButton(fragment).setOnClickListener(new LaunchAppClickListener(this));
        // Each action listener holds this object to reach the adapter, the item and its display
        // name.
        AppAdapter.getSettingsButton(fragment).setOnClickListener(new SettingsClickListener(this));
        AppAdapter.getStoreButton(fragment).setOnClickListener(new StoreClickListener(this));
        // Shown only after every view and listener is set.
        AppAdapter.getInfoDialog(fragment).show();
    }
}
