/*
 * On every edit, filters AppListController's filteredApps by the text in MainActivity's search
 * box, then refreshes the controller's adapter; the other two TextWatcher callbacks do nothing.
 */
package app.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.model.AppInfo;

import java.util.Locale;

public class HomeSearchWatcher implements TextWatcher {
    public final AppListController owner;

    public HomeSearchWatcher(AppListController owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // filteredApps must be a different list object from allApps, because it is cleared before
        // allApps is read.
        owner.filteredApps.clear();
        // The match is a case-insensitive substring test in the default locale without accent
        // removal, so "cal" matches "Calculator" but "ecole" misses "École".
        String searchString = MainActivity.searchEditText.getText().toString().toLowerCase(Locale.getDefault());
        int textLength = searchString.length();
        // Empty text restores every app in allApps and hides the clear button.
        if (textLength == 0) {
            owner.filteredApps.addAll(owner.allApps);
            MainActivity.clearSearchButton.setVisibility(View.GONE);
        } else {
            MainActivity.clearSearchButton.setVisibility(View.VISIBLE);
            for (AppInfo app : owner.allApps) {
                String appName = app.getAppName();
                if (appName.toLowerCase(Locale.getDefault()).contains(searchString)) {
                    owner.filteredApps.add(app);
                }
            }
        }
        AppListController.refreshAdapter(owner);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
