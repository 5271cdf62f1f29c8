/*
 * Handles a long press on a history row. It builds a delete confirmation dialog, stores it and its
 * two buttons on the HistoryAdapter, attaches the cancel and confirm listeners, and shows the
 * dialog. The listeners get this object as owner and read the adapter and the pressed item from
 * it.
 */
package app.uninstaller.dialog;

import android.app.Dialog;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.R;

import app.uninstaller.model.AppInfo;

public class DeleteDialogLongClickListener implements View.OnLongClickListener {

    public final HistoryAdapter adapter;
    public final AppInfo item;

    public DeleteDialogLongClickListener(HistoryAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Each long press replaces the adapter's dialog, so cancel and confirm always act on the
        // dialog just shown.
        HistoryAdapter.setDialog(adapter, new Dialog(HistoryAdapter.getContext(adapter)));
        HistoryAdapter.getDialog(adapter).setContentView(R.layout.dialog_delete);
        HistoryAdapter.setConfirmButton(adapter, HistoryAdapter.getDialog(adapter).findViewById(R.id.txtDongY));
        HistoryAdapter.setCancelButton(adapter, HistoryAdapter.getDialog(adapter).findViewById(R.id.txtHuy));
        HistoryAdapter.getCancelButton(adapter).setOnClickListener(new CancelDeleteDialogListener(this));
        HistoryAdapter.getConfirmButton(adapter).setOnClickListener(new DeleteConfirmClickListener(this));
        HistoryAdapter.getDialog(adapter).show();
        // Returning true consumes the long press, so the view does not also deliver a normal click.
        return true;
    }
}
