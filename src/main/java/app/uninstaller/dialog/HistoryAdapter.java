/*
 * Shows uninstall history entries in a RecyclerView and removes expired ones. Each bind computes
 * an entry's age in whole days from its stored date string. An entry up to 90 days old is
 * displayed; an older one is deleted and HistoryActivity is relaunched. The adapter also holds
 * dialog state, a dialog and its confirm and cancel buttons, which the delete listeners set and
 * read through static accessors.
 */
package app.uninstaller.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrofen.uninstaller.appuninstaller.R;
import com.melrofen.uninstaller.appuninstaller.activity.HistoryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.uninstaller.model.AppInfo;
import app.storage.HistoryStore;
import app.uninstaller.tool.core.util.DateUtils;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>{

    /**
     * Used to inflate rows, read strings, create dialogs and start activities.
     */
    public Context context;
    public int layoutId;
    public List<AppInfo> items;
    /**
     * Created in the constructor, used here for expiry deletes and by DeleteConfirmClickListener
     * for manual deletes.
     */
    public HistoryStore helper;
    /**
     * Null until the first long press; each long press replaces it.
     */
    public Dialog dialog;
    public TextView confirmButton, cancelButton;

    /**
     * The list is kept as given; getItemCount and onBindViewHolder read it directly.
     */
    public HistoryAdapter(Context context, int layoutId, List<AppInfo> items)
    {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        helper = new HistoryStore(context);
    }

    /**
     * These static getters let the listener classes read the adapter's shared dialog state.
     */
    public static Context getContext(HistoryAdapter adapter) {
        return adapter.context;
    }

    public static Dialog getDialog(HistoryAdapter adapter) {
        return adapter.dialog;
    }

    public static TextView getConfirmButton(HistoryAdapter adapter) {
        return adapter.confirmButton;
    }

    public static TextView getCancelButton(HistoryAdapter adapter) {
        return adapter.cancelButton;
    }

    public static HistoryStore getHelper(HistoryAdapter adapter) {
        return adapter.helper;
    }

    /**
     * Each setter stores its value on the adapter and returns the same value.
     */
    public static Dialog setDialog(HistoryAdapter adapter, Dialog dialog) {
        adapter.dialog = dialog;
        return dialog;
    }

    public static TextView setCancelButton(HistoryAdapter adapter, TextView cancelButton) {
        adapter.cancelButton = cancelButton;
        return cancelButton;
    }

    public static TextView setConfirmButton(HistoryAdapter adapter, TextView confirmButton) {
        adapter.confirmButton = confirmButton;
        return confirmButton;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new HistoryViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        AppInfo model = items.get(position);

        // "Now" goes through DateUtils.parseDate just like the stored date, so the two values
        // below are computed the same way.
        Date now = DateUtils.parseDate(DateUtils.currentDate());
        Date uninstallDate = DateUtils.parseDate(model.getDate());
        Log.d("dateUnInstall", uninstallDate.toString());

        long diffInMillis = now.getTime() - uninstallDate.getTime();
        // Integer division truncates to whole days. For example, 36 hours is 129600000 / 86400000,
        // which gives 1.
        long dayDiff = diffInMillis / (24 * 60 * 60 * 1000);

        // The check below uses <=, so an entry exactly 90 days old still shows and one 91 days old
        // is removed.
        int daysToKeep = 90;

        // Entries older than the retention period are deleted and the history screen is reloaded
        if (dayDiff <= daysToKeep) {
            // The same pattern used when the entry was saved shows the date after the
            // go_cai_dat_luc label.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM/yyyy");
            String date = format.format(uninstallDate);
            holder.date.setText(context.getResources().getString(R.string.go_cai_dat_luc) + " " + date);
            holder.name.setText(model.getAppName());
            holder.icon.setImageDrawable(model.getIcon());
        } else {
            // Nothing is written to the holder in this branch. The CLEAR_TASK relaunch replaces
            // the current history screen.
            helper.deleteById(model.getId());
            Intent i = new Intent(context, HistoryActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i);
        }

        // Listeners are attached on every bind, in both branches, so a recycled holder always
        // captures the model at its current position.
        holder.container.setOnClickListener(new HistoryItemClickListener(this, model));

        holder.container.setOnLongClickListener(new DeleteDialogLongClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name, date;
        public LinearLayout container;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iconHistory);
            name = itemView.findViewById(R.id.txtNameHistory);
            date = itemView.findViewById(R.id.txtDateHistory);
            container = itemView.findViewById(R.id.lnHistory);

        }
    }
}
