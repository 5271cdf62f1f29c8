/*
 * Binds AppInfo rows into the row layout given by layoutId and wires two per-row listeners, both
 * built with this adapter: a ToggleSelectionListener on the check box and an AppItemClickListener
 * on the whole row. items is the caller's own list, not a copy, so the rows follow that list.
 * canUninstall decides whether check boxes show. The selection totals, the history store and the
 * views of the two dialogs live in public fields, which the listeners read and write through
 * static accessors that take the adapter as their first argument.
 */
package app.uninstaller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrofen.uninstaller.appuninstaller.R;

import java.util.ArrayList;
import java.util.List;

import app.storage.HistoryStore;
import app.uninstaller.SizeChangeListener;
import app.uninstaller.model.AppInfo;

/**
 * RecyclerView adapter for both app tabs. It keeps the selection totals and owns the info and
 * uninstall dialogs, which listener classes reach through the static accessors below.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    public Context context;
    public int layoutId;
    public List<AppInfo> items;
    public boolean canUninstall;
    public SizeChangeListener sizeListener;
    /**
     * The selection totals start at zero and empty for every new adapter, so each rebuild in
     * setupList resets them; this class itself never changes them.
     */
    public double totalSize = 0;
    public int selectedCount = 0;
    public List<AppInfo> selectedItems = new ArrayList<>();
    // MainActivity.onActivityResult handles the uninstall result under request code 1.
    public int requestCode = 1;
    /**
     * Null until setStore is called; getStore returns whatever was last set.
     */
    public HistoryStore store;
    /**
     * Nothing in this class creates these; they stay null until the matching setter runs.
     */
    public Dialog infoDialog, uninstallDialog;
    public ImageView infoIconView, uninstallIconView;
    public TextView infoNameView, launchButton, storeButton, settingsButton, uninstallButton;
    public TextView uninstallNameView, uninstallContentView, uninstallCancelView, uninstallOkView;

    public AppAdapter(Context context, int layoutId, List<AppInfo> items, boolean canUninstall,
                      SizeChangeListener sizeListener) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.canUninstall = canUninstall;
        this.sizeListener = sizeListener;
    }

    /**
     * Each static read accessor returns one field of the given adapter and changes nothing.
     */
    public static Context getContext(AppAdapter adapter) {
        return adapter.context;
    }

    public static boolean canUninstall(AppAdapter adapter) {
        return adapter.canUninstall;
    }

    public static int getRequestCode(AppAdapter adapter) {
        return adapter.requestCode;
    }

    public static HistoryStore getStore(AppAdapter adapter) {
        return adapter.store;
    }

    public static Dialog getInfoDialog(AppAdapter adapter) {
        return adapter.infoDialog;
    }

    public static ImageView getInfoIconView(AppAdapter adapter) {
        return adapter.infoIconView;
    }

    public static TextView getInfoNameView(AppAdapter adapter) {
        return adapter.infoNameView;
    }

    public static TextView getLaunchButton(AppAdapter adapter) {
        return adapter.launchButton;
    }

    public static TextView getStoreButton(AppAdapter adapter) {
        return adapter.storeButton;
    }

    public static TextView getSettingsButton(AppAdapter adapter) {
        return adapter.settingsButton;
    }

    public static TextView getUninstallButton(AppAdapter adapter) {
        return adapter.uninstallButton;
    }

    public static Dialog getUninstallDialog(AppAdapter adapter) {
        return adapter.uninstallDialog;
    }

    public static ImageView getUninstallIconView(AppAdapter adapter) {
        return adapter.uninstallIconView;
    }

    public static TextView getUninstallNameView(AppAdapter adapter) {
        return adapter.uninstallNameView;
    }

    public static TextView getUninstallContentView(AppAdapter adapter) {
        return adapter.uninstallContentView;
    }

    public static TextView getUninstallCancelView(AppAdapter adapter) {
        return adapter.uninstallCancelView;
    }

    public static TextView getUninstallConfirmView(AppAdapter adapter) {
        return adapter.uninstallOkView;
    }

    /**
     * The setters return the value passed in, so a call can be used inline.
     */
    public static HistoryStore setStore(AppAdapter adapter, HistoryStore store) {
        adapter.store = store;
        return store;
    }

    public static Dialog setInfoDialog(AppAdapter adapter, Dialog dialog) {
        adapter.infoDialog = dialog;
        return dialog;
    }

    public static ImageView setInfoIconView(AppAdapter adapter, ImageView view) {
        adapter.infoIconView = view;
        return view;
    }

    public static TextView setInfoNameView(AppAdapter adapter, TextView view) {
        adapter.infoNameView = view;
        return view;
    }

    public static TextView setLaunchButton(AppAdapter adapter, TextView view) {
        adapter.launchButton = view;
        return view;
    }

    public static TextView setStoreButton(AppAdapter adapter, TextView view) {
        adapter.storeButton = view;
        return view;
    }

    public static TextView setSettingsButton(AppAdapter adapter, TextView view) {
        adapter.settingsButton = view;
        return view;
    }

    public static TextView setUninstallButton(AppAdapter adapter, TextView view) {
        adapter.uninstallButton = view;
        return view;
    }

    public static Dialog setUninstallDialog(AppAdapter adapter, Dialog dialog) {
        adapter.uninstallDialog = dialog;
        return dialog;
    }

    public static ImageView setUninstallIconView(AppAdapter adapter, ImageView view) {
        adapter.uninstallIconView = view;
        return view;
    }

    public static TextView setUninstallNameView(AppAdapter adapter, TextView view) {
        adapter.uninstallNameView = view;
        return view;
    }

    public static TextView setUninstallContentView(AppAdapter adapter, TextView view) {
        adapter.uninstallContentView = view;
        return view;
    }

    public static TextView setUninstallCancelView(AppAdapter adapter, TextView view) {
        adapter.uninstallCancelView = view;
        return view;
    }

    public static TextView setUninstallOkView(AppAdapter adapter, TextView view) {
        adapter.uninstallOkView = view;
        return view;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id passed to the constructor, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Rows are recycled, so every bind resets visibility, checked state and both listeners;
        // leaving any of them out would let a reused row show a previous app's state or act on it.
        AppInfo model = items.get(position);
        holder.icon.setImageDrawable(model.getIcon());
        holder.name.setText(model.getAppName());
        // The boxed Float is joined as text, so a size of 1.43 shows as "1.43 MB".
        holder.size.setText(model.getSize() + " MB");
        // System apps cannot be uninstalled, so their rows have no check box.
        holder.checkBox.setVisibility(canUninstall ? View.VISIBLE : View.GONE);
        // Compared as text because AppInfo stores the flag as a string; a fresh AppInfo holds
        // "false" and shows unchecked.
        holder.checkBox.setChecked(model.getSelected().equals("true"));
        // The size is captured at bind time and handed to the listener alongside the model.
        holder.checkBox.setOnClickListener(new ToggleSelectionListener(this, model, model.getSize()));
        holder.itemView.setOnClickListener(new AppItemClickListener(this, holder, model, model.getAppName()));
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so the count follows changes the owner makes to
        // that list.
        return items.size();
    }

    /**
     * Holds the row views, looked up once per inflated row.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name, size;
        public CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIconApp);
            name = itemView.findViewById(R.id.txtName);
            size = itemView.findViewById(R.id.txtSize);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
