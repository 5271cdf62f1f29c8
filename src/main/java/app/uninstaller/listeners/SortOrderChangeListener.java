/*
 * Maps the checked order radio button to MainActivity's static sortOrder, "AZ" or "ZA". The value
 * is persisted only when SaveSortClickListener saves it.
 */
package app.uninstaller.listeners;

import android.widget.RadioGroup;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

public class SortOrderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public SortOrderChangeListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rdAZ:
                MainActivity.sortOrder = "AZ";
                break;
            case R.id.rdZA:
                MainActivity.sortOrder = "ZA";
                break;
            // An unknown id leaves the previous order in place.
            default:
                break;
        }
    }
}
