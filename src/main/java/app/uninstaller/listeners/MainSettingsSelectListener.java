/*
 * ItemSelectListener that opens SettingActivity from MainActivity. Neither argument of
 * onItemSelected is read, so every call opens the same screen.
 */
package app.uninstaller.listeners;

import android.content.Intent;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;
import com.melrofen.uninstaller.appuninstaller.activity.SettingActivity;

import app.uninstaller.tool.core.ui.ItemSelectListener;

public class MainSettingsSelectListener implements ItemSelectListener {

    public final MainActivity activity;

    public MainSettingsSelectListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(Object params, int intent) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
