/*
 * ItemSelectListener that opens HistoryActivity from MainActivity.
 */
package app.uninstaller.listeners;

import android.content.Intent;

import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.tool.core.ui.ItemSelectListener;

public class HistorySelectListener implements ItemSelectListener {

    public final MainActivity activity;

    public HistorySelectListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(Object params, int intent) {
        // Both arguments are ignored, so every selection that reaches this listener opens the same
        // screen.
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }
}
