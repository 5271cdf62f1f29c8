/*
 * ItemSelectListener that opens SettingActivity through the host's MainActivity. Both arguments
 * are ignored, and host.activity must be set when the listener runs.
 */
package app.uninstaller.listeners;

import android.content.Intent;

import com.melrofen.uninstaller.appuninstaller.activity.SettingActivity;

import app.uninstaller.tool.core.ui.ItemSelectListener;

public class SettingsSelectListener implements ItemSelectListener {
    public final SettingsDialogClickListener host;

    public SettingsSelectListener(SettingsDialogClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(Object params, int intent) {
        host.activity.startActivity(new Intent(host.activity, SettingActivity.class));
    }
}
