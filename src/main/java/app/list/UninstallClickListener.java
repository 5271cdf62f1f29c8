package app.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.uninstaller.model.AppInfo;
import app.storage.HistoryStore;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Asks the system to uninstall each selected app; MainActivity records each one that is removed
 * in the history table.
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
            // Asks the uninstaller to report its result back through onActivityResult, with request
            // code 1010 for the first app, 1011 for the second, and so on.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            int requestCode = 1010 + apps.indexOf(info);
            fragment.getActivity().startActivityForResult(intent, requestCode);
            // The timestamp is formatted as hour:minute day/month/year. MainActivity writes the
            // history row only once the result shows that the app was uninstalled.
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
            String s = simpleDateFormat.format(date);
            info.setDate(s);
            ((MainActivity) fragment.getActivity()).uninstallingApps.put(requestCode, info);
        }
    }

}
