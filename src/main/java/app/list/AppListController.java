/*
 * Loads the installed system apps, sorts them and shows them in a RecyclerView. Each onResume
 * reloads the list from AppRepository and sorts it by the "SORT" and "DESC" values in the SORTAPP
 * preferences. It then copies the list into allApps and builds a fresh AppAdapter over
 * filteredApps. A HomeSearchWatcher is attached to MainActivity's static search box in onResume
 * and detached in onPause, so typing reaches this controller only between those two calls.
 * refreshAdapter lets outside code rebuild the adapter after changing filteredApps.
 */
package app.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.uninstaller.dialog.AppAdapter;
import app.uninstaller.model.AppInfo;
import app.uninstaller.tool.core.util.AppRepository;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The system tab: AppListFragment's counterpart for system apps, which cannot be selected or
 * uninstalled. filteredApps is the list the adapter shows; allApps is the unfiltered source.
 */
public class AppListController extends Fragment {
    public AppAdapter adapter;
    public List<AppInfo> filteredApps;
    public List<AppInfo> allApps;
    public RecyclerView recyclerView;
    public SharedPreferences prefs;
    public HomeSearchWatcher searchWatcher;

    /**
     * Static entry point to the private setupList, which builds a new adapter over whatever
     * filteredApps holds at the time.
     */
    public static void refreshAdapter(AppListController controller) {
        controller.setupList();
    }

    public static String removeAccents(String input) {
        return AppListFragment.removeAccents(input);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appuser, container, false);
        recyclerView = view.findViewById(R.id.recyclerAppUse);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        filteredApps = AppRepository.getSystemApps(getContext());
        prefs = getActivity().getSharedPreferences("SORTAPP", Context.MODE_PRIVATE);
        // Both keys default to the empty string, which matches no branch below, so the list keeps
        // the order AppRepository returned.
        String sortKey = prefs.getString("SORT", "");
        String sortOrder = prefs.getString("DESC", "");
        if (sortOrder.equals("AZ")) {
            if (sortKey.equals("NAME")) {
                Collections.sort(filteredApps, new NameComparator(this));
            } else if (sortKey.equals("DATE")) {
                Collections.sort(filteredApps, new DateComparator(this));
            } else if (sortKey.equals("DUNGLUONG")) {
                Collections.sort(filteredApps, new SizeComparator(this));
            }
        } else if (sortOrder.equals("ZA")) {
            // With "ZA" and a key other than the three below, nothing is sorted, but the loaded
            // order is still reversed by the step after the key checks.
            if (sortKey.equals("NAME")) {
                Collections.sort(filteredApps, new NameSortComparator(this));
            } else if (sortKey.equals("DATE")) {
                Collections.sort(filteredApps, new DateSortComparator(this));
            } else if (sortKey.equals("DUNGLUONG")) {
                Collections.sort(filteredApps, new SizeSortComparator(this));
            }
            // descending order: sorted ascending, then reversed
            Collections.reverse(filteredApps);
        }
        // A separate copy, so narrowing filteredApps during a search leaves the full sorted list
        // intact in allApps.
        allApps = new ArrayList<>(filteredApps);
        setupList();
        // A new watcher is made on every resume, so onPause must remove this same instance or each
        // resume would add one more listener.
        searchWatcher = new HomeSearchWatcher(this);
        MainActivity.searchEditText.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.searchEditText.removeTextChangedListener(searchWatcher);
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // System rows have no check box, so no size listener is needed.
        adapter = new AppAdapter(getContext(), R.layout.item_home, filteredApps, false, null);
        recyclerView.setAdapter(adapter);
    }
}
