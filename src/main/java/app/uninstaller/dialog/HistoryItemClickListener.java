/*
 * Handles a click on a history row by calling StoreClickListener.openStorePage with the context
 * from HistoryAdapter, so a history row opens the store page the same way the app dialog does,
 * store app first.
 */
package app.uninstaller.dialog;

import android.view.View;

import app.uninstaller.model.AppInfo;

/**
 * Opens the store page of an uninstalled app, so it can be installed again.
 */
public class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final AppInfo item;

    public HistoryItemClickListener(HistoryAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StoreClickListener.openStorePage(HistoryAdapter.getContext(adapter), item.getPackageName());
    }
}
