/*
 * Shows the user's installed apps in a RecyclerView. It sorts them by a choice saved in
 * SharedPreferences, filters them through MainActivity's shared search box, and switches
 * MainActivity's toolbar between browse and selection mode. Two lists are kept: installedApps is
 * what the adapter shows, and FragmentSearchWatcher clears and refills it; allApps is a separate
 * copy that searches read from. onResume reloads, sorts, copies and rebuilds the adapter, then
 * registers a search watcher that onPause removes. onSizeChanged, the SizeChangeListener callback,
 * arms the delete button with an UninstallClickListener.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.uninstaller.SizeChangeListener;
import app.uninstaller.tool.core.util.AppRepository;
import app.uninstaller.dialog.AppAdapter;
import app.uninstaller.model.AppInfo;
import app.storage.HistoryStore;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.MainActivity;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AppListFragment extends Fragment implements SizeChangeListener {
    public AppAdapter adapter;
    /**
     * List the adapter displays. onResume sorts it in place and the search watcher clears and
     * refills it, so it must never be the same object as allApps.
     */
    public List<AppInfo> installedApps;
    /**
     * Unfiltered source for every search. It is copied after sorting, so search results keep the
     * sort order.
     */
    public List<AppInfo> allApps;
    public RecyclerView recyclerView;
    /**
     * onResume overwrites these defaults with the saved preferences, which fall back to an empty
     * string. With nothing saved, neither sort branch runs and the apps stay in repository order.
     */
    public String sortKey = "NAME";
    public String sortOrder = "AZ";
    public HistoryStore historyStore;
    public SharedPreferences prefs;
    public boolean selectionMode = false;
    public int selectedCount = 0;
    public FragmentSearchWatcher searchWatcher;

    public AppListFragment() {
    }

    /**
     * Static entry point for FragmentSearchWatcher, since setupList is private; it rebuilds the
     * adapter over the now filtered installedApps.
     */
    public static void refreshAdapter(AppListFragment fragment) {
        fragment.setupList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_appuser, container, false);
        recyclerView = view.findViewById(R.id.recyclerAppUse);

        installedApps = AppRepository.getUserApps(getContext());
        // A separate list, so that later clearing of installedApps by a search does not empty it.
        allApps = new ArrayList<>();
        allApps.addAll(installedApps);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so apps removed while the fragment was in the background drop
        // out of the list.
        installedApps = AppRepository.getUserApps(getContext());
        // This adapter wraps the same list object that the in-place sort below reorders; the
        // adapter is built again after the sort.
        setupList();
        // SORT holds NAME, DATE or DUNGLUONG, and DESC holds AZ or ZA; any other value leaves the
        // list unsorted.
        prefs = getActivity().getSharedPreferences("SORTAPP", Context.MODE_PRIVATE);
        sortKey = prefs.getString("SORT", "");
        sortOrder = prefs.getString("DESC", "");
        if (sortOrder.equals("AZ")) {
            if (sortKey.equals("NAME")) {
                Collections.sort(installedApps, new FragmentNameAscComparator(this));
            } else if (sortKey.equals("DATE")) {
                Collections.sort(installedApps, new FragmentDateAscComparator(this));
            } else if (sortKey.equals("DUNGLUONG")) {
                Collections.sort(installedApps, new FragmentSizeAscComparator(this));
            }

        } else if (sortOrder.equals("ZA")) {
            if (sortKey.equals("NAME")) {
                Collections.sort(installedApps, new FragmentNameDescComparator(this));
            } else if (sortKey.equals("DATE")) {
                Collections.sort(installedApps, new FragmentDateDescComparator(this));
            } else if (sortKey.equals("DUNGLUONG")) {
                Collections.sort(installedApps, new FragmentSizeDescComparator(this));
            }
            // descending order: sorted ascending, then reversed
            Collections.reverse(installedApps);
        }
        // The search filters this fresh, sorted list.
        allApps = new ArrayList<>(installedApps);
        setupList();
        searchWatcher = new FragmentSearchWatcher(this);
        // The search box is a static field of MainActivity, so this watcher filters only this
        // fragment's lists while it is registered.
        MainActivity.searchEditText.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume adds a new watcher, so this one is removed to keep just one.
        MainActivity.searchEditText.removeTextChangedListener(searchWatcher);
    }

    /**
     * Each call builds a new layout manager and a new AppAdapter over installedApps, passing the
     * fragment itself. recyclerView must already have been set by onCreateView.
     */
    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AppAdapter(getContext(), R.layout.item_home, installedApps, true, this);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSizeChanged(int total, double totalSize, List<AppInfo> selected) {
        // A new store is opened on every call and handed to the delete listener set below.
        HistoryStore store = new HistoryStore(getContext());
        DecimalFormat sizeFormat = new DecimalFormat("#.##");
        String size = sizeFormat.format(totalSize);
        if (total != 0) {
            selectionMode = true;
            selectedCount = selected.size();
            MainActivity.deleteImage.setVisibility(View.VISIBLE);
            MainActivity.searchImage.setVisibility(View.GONE);
            MainActivity.moreImage.setVisibility(View.GONE);
            MainActivity.titleText.setText(getActivity().getResources().getString(R.string.chon) + " " + total + " " + getActivity().getResources().getString(R.string.ung_dung));
            MainActivity.totalAppsText.setText(getActivity().getResources().getString(R.string.tong) + " " + size + " MB");
            // Replaces any earlier listener, so the delete button acts on the latest selected
            // list.
            MainActivity.deleteImage.setOnClickListener(new UninstallClickListener(this, selected, store));
        } else {
            selectionMode = false;
            MainActivity.deleteImage.setVisibility(View.GONE);
            MainActivity.searchImage.setVisibility(View.VISIBLE);
            MainActivity.moreImage.setVisibility(View.VISIBLE);
            MainActivity.titleText.setText(getActivity().getResources().getString(R.string.go_cai_dat_ung_dung));
            MainActivity.totalAppsText.setText(getResources().getString(R.string.tong) + " " + MainActivity.userAppCount + "+" + MainActivity.systemAppCount + " " + getResources().getString(R.string.ung_dung));
        }
    }

    /**
     * NFD splits an accented letter into its base letter and combining marks, and the pattern
     * strips the marks, e.g. É becomes E plus U+0301, leaving E. Letters with no decomposition,
     * such as Đ, are kept.
     */
    public static String removeAccents(String input) {
        String nfdNormalizedString = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }
}
