/*
 * Reads historyStore and confirmDialog from the HistoryActivity that built it. It must therefore
 * be attached only after that activity has set both fields, as HistoryActivity.onClick does.
 */
package app.uninstaller.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;

/**
 * Confirm button of the clear-history dialog; it deletes every history entry.
 */
public class ClearHistoryClickListener implements View.OnClickListener {

    public final HistoryActivity activity;

    public ClearHistoryClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the boolean from deleteAll picks the branch, and nothing here retries a failed
        // delete.
        boolean isDelete = activity.historyStore.deleteAll();
        // On success the history screen restarts so the list reloads. On failure only a toast
        // shows and the screen stays.
        if (isDelete) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.xoa_thanh_cong),
                    Toast.LENGTH_LONG).show();
            // Restarts the screen by launching a fresh HistoryActivity and finishing this one, so
            // onCreate reloads the now empty history.
            activity.startActivity(new Intent(activity, HistoryActivity.class));
            activity.finish();
            // The dialog is cancelled in both branches, so it never stays open.
            activity.confirmDialog.cancel();
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.xoa_that_bai),
                    Toast.LENGTH_LONG).show();
            activity.confirmDialog.cancel();
        }
    }
}
