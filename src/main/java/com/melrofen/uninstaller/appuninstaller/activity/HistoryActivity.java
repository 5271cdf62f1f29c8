/*
 * Loads all history entries once in onCreate into a HistoryAdapter and handles the clear-all
 * control itself. Clearing goes through a confirmation dialog whose listeners read historyStore
 * and confirmDialog back from this activity. Both fields must therefore be set before the dialog's
 * buttons can be pressed.
 */
package com.melrofen.uninstaller.appuninstaller.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.R;

import java.text.ParseException;

import app.storage.HistoryStore;
import app.uninstaller.dialog.HistoryAdapter;
import app.uninstaller.listeners.CancelDialogClickListener;
import app.uninstaller.listeners.ClearHistoryClickListener;

/**
 * Lists the uninstall history, newest first, with a control that clears it all after a
 * confirmation.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {
    public HistoryStore historyStore;
    public Dialog confirmDialog;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        historyStore = new HistoryStore(this);
        recyclerView = findViewById(R.id.recyclerHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // loadHistory throws a checked ParseException when a stored entry cannot be read; it is
        // rethrown unchecked, which ends onCreate.
        try {
            adapter = new HistoryAdapter(this, R.layout.item_history, historyStore.loadHistory());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        recyclerView.setAdapter(adapter);
        // This is the only view with this listener, so onClick does not check which view was
        // clicked.
        findViewById(R.id.txtXoaTatCa).setOnClickListener(this);
    }

    /**
     * The clear-all control: dialog_delete's two buttons confirm or cancel.
     */
    @Override
    public void onClick(View v) {
        // A new dialog is made on every click and stored in the field that the confirm and cancel
        // listeners use to close it.
        confirmDialog = new Dialog(this);
        confirmDialog.setContentView(R.layout.dialog_delete);
        confirmDialog.findViewById(R.id.txtDongY).setOnClickListener(new ClearHistoryClickListener(this));
        confirmDialog.findViewById(R.id.txtHuy).setOnClickListener(new CancelDialogClickListener(this));
        confirmDialog.show();
    }
}
