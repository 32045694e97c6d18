/*
 * Binds a list of VpnAppItem to app tiles in a RecyclerView. An item with a null or empty package
 * shows an "Add" tile with the platform add icon. Every other item shows its stored name and the
 * icon the PackageManager gives for its package, falling back to the default app icon when that
 * package is not installed. Clicks and long clicks only report the current adapter position to the
 * ItemClickListener, which decides what they mean. The list is stored as passed, so the caller
 * changes it and then notifies the adapter.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.shortcut;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnAppItem;
import free.vpn.unblock.germanyGlobalVpn.utils.ItemClickListener;

import java.util.List;

public class AppShortcutRecycleAdapter extends RecyclerView.Adapter<AppShortcutRecycleAdapter.MyViewHolder> {
    private final Activity mContext;
    private final List<VpnAppItem> appList;
    private final ItemClickListener clickListener;

    public AppShortcutRecycleAdapter(Activity mContext, List<VpnAppItem> appList, ItemClickListener clickListener) {
        this.mContext = mContext;
        this.appList = appList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position indexes the caller's list directly, so the list and the adapter's
        // notifications must stay in step.
        VpnAppItem item = appList.get(position);
        // the last, empty item is the "add" tile
        if (item.getAppPackage() == null || item.getAppPackage().isEmpty()) {
            holder.txtAppName.setText("Add");
            holder.imgApp.setImageResource(android.R.drawable.ic_input_add);
        } else {
            holder.txtAppName.setText(item.getAppName());
            // getApplicationIcon throws NameNotFoundException for a package that is no longer
            // installed, e.g. a favourite whose app was removed; the stored name is still shown.
            try {
                holder.imgApp.setImageDrawable(mContext.getPackageManager().getApplicationIcon(item.getAppPackage()));
            } catch (PackageManager.NameNotFoundException e) {
                holder.imgApp.setImageResource(android.R.drawable.sym_def_app_icon);
            }
        }
        // getAdapterPosition is read at click time rather than captured from position, so after
        // rows above are removed the listener gets the row's current index; during a pending
        // layout change it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> clickListener.linkItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            clickListener.linkItemLongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Looks up the icon and name views once per inflated row, so rebinding does not search the
     * view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgApp;
        TextView txtAppName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgApp = itemView.findViewById(R.id.img_app);
            txtAppName = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
