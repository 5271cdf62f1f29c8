/*
 * Maps the checked sort-field radio button to MainActivity's static sortKey. The value stays in
 * memory until SaveSortClickListener writes it to preferences.
 */
package app.uninstaller.listeners;

import android.widget.RadioGroup;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

public class SortFieldChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public SortFieldChangeListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Size, date and name buttons give "DUNGLUONG", "DATE" and "NAME"; any other id leaves
            // sortKey unchanged.
            case R.id.rdDungLuong:
                MainActivity.sortKey = "DUNGLUONG";
                break;
            case R.id.rdNgay:
                MainActivity.sortKey = "DATE";
                break;
            case R.id.rdTen:
                MainActivity.sortKey = "NAME";
                break;
            default:
                break;
        }
    }
}
