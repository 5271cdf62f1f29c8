/*
 * Closes the more dialog and passes a SettingsSelectListener to ActionDispatcher.dispatch, which
 * takes over starting the settings screen.
 */
package app.uninstaller.listeners;

import android.view.View;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.tool.core.ui.ActionDispatcher;

public class SettingsDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsDialogClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.moreDialog.cancel();
        ActionDispatcher.dispatch(new SettingsSelectListener(this));
    }
}
