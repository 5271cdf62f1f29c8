/*
 * Deletes the long-pressed history entry by id through the adapter's HistoryStore. On success it
 * shows a toast, restarts HistoryActivity in a fresh task and closes the dialog. On failure it
 * shows a failure toast and leaves the dialog open so the user can retry or cancel.
 */
package app.uninstaller.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;

public class DeleteConfirmClickListener implements View.OnClickListener {

    public final DeleteDialogLongClickListener owner;

    public DeleteConfirmClickListener(DeleteDialogLongClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        // The success branch below is chosen by the boolean that deleteById returns.
        boolean isDelete = HistoryAdapter.getHelper(owner.adapter)
                .deleteById(owner.item.getId());
        if (isDelete) {
            Toast.makeText(HistoryAdapter.getContext(owner.adapter),
                    HistoryAdapter.getContext(owner.adapter).getResources().getString(R.string.xoa_thanh_cong),
                    Toast.LENGTH_LONG).show();
            // CLEAR_TASK together with CLEAR_TOP replaces the current history screen, so the list
            // is rebuilt without the deleted row, and NO_ANIMATION makes the reload look instant.
            Intent i = new Intent(HistoryAdapter.getContext(owner.adapter), HistoryActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            HistoryAdapter.getContext(owner.adapter).startActivity(i);
            HistoryAdapter.getDialog(owner.adapter).cancel();
        } else {
            Toast.makeText(HistoryAdapter.getContext(owner.adapter),
                    HistoryAdapter.getContext(owner.adapter).getResources().getString(R.string.xoa_that_bai),
                    Toast.LENGTH_LONG).show();
        }
    }
}
