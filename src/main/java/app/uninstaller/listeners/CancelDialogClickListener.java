/*
 * Closes HistoryActivity's confirmDialog. The dialog must already be assigned on the activity when
 * the button is clicked.
 */
package app.uninstaller.listeners;

import android.view.View;

import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;

public class CancelDialogClickListener implements View.OnClickListener {

    public final HistoryActivity activity;

    public CancelDialogClickListener(HistoryActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.cancel();
    }
}
