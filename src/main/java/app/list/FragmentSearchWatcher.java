/*
 * On every edit, filters AppListFragment's displayed list by the text in MainActivity's search
 * box, then rebuilds the adapter; the other two TextWatcher callbacks do nothing.
 */
package app.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import app.uninstaller.model.AppInfo;

import java.util.Locale;

public class FragmentSearchWatcher implements TextWatcher {
    public final AppListFragment owner;

    public FragmentSearchWatcher(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Clearing first only works because allApps is a separate list; refilling from allApps
        // keeps its sorted order.
        owner.installedApps.clear();
        // Reads the whole box rather than the callback arguments. Matching is a case-insensitive
        // substring test in the default locale with no accent removal, so "cal" matches
        // "Calculator" but "ecole" does not match "École".
        String searchString = MainActivity.searchEditText.getText().toString().toLowerCase(Locale.getDefault());
        int textLength = searchString.length();
        // Empty text restores the full list and hides the clear button.
        if (textLength == 0) {
            owner.installedApps.addAll(owner.allApps);
            MainActivity.clearSearchButton.setVisibility(View.GONE);
        } else {
            MainActivity.clearSearchButton.setVisibility(View.VISIBLE);
            for (AppInfo app : owner.allApps) {
                String appName = app.getAppName();
                if (appName.toLowerCase(Locale.getDefault()).contains(searchString)) {
                    owner.installedApps.add(app);
                }
            }
        }
        AppListFragment.refreshAdapter(owner);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
