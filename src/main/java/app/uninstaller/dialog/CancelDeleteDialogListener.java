/*
 * Closes the delete dialog that DeleteDialogLongClickListener stored on the history adapter,
 * reaching it through its owner.
 */
package app.uninstaller.dialog;

import android.view.View;

public class CancelDeleteDialogListener implements View.OnClickListener {

    public final DeleteDialogLongClickListener owner;

    public CancelDeleteDialogListener(DeleteDialogLongClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        HistoryAdapter.getDialog(owner.adapter).cancel();
    }
}
