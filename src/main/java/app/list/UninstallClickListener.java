package app.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.uninstaller.model.AppInfo;
import app.storage.HistoryStore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Asks the system to uninstall each selected app and records each one in the history table.
 */
public class UninstallClickListener implements View.OnClickListener {
    public final AppListFragment fragment;
    public final List<AppInfo> apps;
    public final HistoryStore historyStore;

    public UninstallClickListener(AppListFragment fragment, List<AppInfo> apps, HistoryStore historyStore) {
        this.fragment = fragment;
        this.apps = apps;
        this.historyStore = historyStore;
    }

    @Override
    public void onClick(View v) {
        for (AppInfo info : apps) {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + info.getPackageName()));
            // Asks the uninstaller to report its result back through onActivityResult with request
            // code 1010.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            fragment.getActivity().startActivityForResult(intent, 1010);
            // The timestamp is formatted as hour:minute day/month/year. The history row is written
            // as soon as the request is launched, before any result arrives.
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
            String s = simpleDateFormat.format(date);
            info.setDate(s);
            try {
                historyStore.saveApp(info);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
