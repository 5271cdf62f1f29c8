/*
 * Persists the chosen sort key and order under the preference keys "SORT" and "DESC", then
 * restarts MainActivity and closes the sort and more dialogs.
 */
package app.uninstaller.listeners;

import android.content.Intent;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

public class SaveSortClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SaveSortClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putString("SORT", MainActivity.sortKey);
        activity.prefsEditor.putString("DESC", MainActivity.sortOrder);
        // commit writes synchronously, so the values are stored before the new MainActivity
        // starts.
        activity.prefsEditor.commit();
        activity.finish();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.sortDialog.cancel();
        activity.moreDialog.cancel();
    }
}
