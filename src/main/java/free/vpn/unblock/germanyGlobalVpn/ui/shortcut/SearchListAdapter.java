package free.vpn.unblock.germanyGlobalVpn.ui.shortcut;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnAppItem;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnSetDataBase;

import java.util.ArrayList;

/**
 * Lists app entries, using AppShortcutRecycleAdapter's view holder and the item_app layout, for
 * one of two uses chosen by openApp. In opening mode a tap starts the app's launcher activity. In
 * add mode a tap saves the app to tb_app_add, inserts it into ShortActivity's static favourites
 * list and dismisses the dialog. updateList swaps in a new list, such as a search result, and
 * redraws.
 */
public class SearchListAdapter extends RecyclerView.Adapter<AppShortcutRecycleAdapter.MyViewHolder> {
    private final Activity mContext;
    private final Dialog dialog;
    private ArrayList<ShortCutAppItem> appList;
    // true: the screen's search list opens the app; false: the add dialog stores it as a favourite
    private final boolean openApp;

    public SearchListAdapter(Activity mContext, ArrayList<ShortCutAppItem> appList, boolean openApp) {
        // Leaves dialog null, so it fits opening mode, which never touches the dialog.
        this(mContext, null, appList, openApp);
    }

    public SearchListAdapter(Activity mContext, Dialog dialog, ArrayList<ShortCutAppItem> appList, boolean openApp) {
        this.mContext = mContext;
        this.dialog = dialog;
        this.appList = appList;
        this.openApp = openApp;
    }

    public void updateList(ArrayList<ShortCutAppItem> list) {
        appList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppShortcutRecycleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppShortcutRecycleAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AppShortcutRecycleAdapter.MyViewHolder holder, int position) {
        ShortCutAppItem app = appList.get(position);
        holder.txtAppName.setText(app.getAppName());
        holder.imgApp.setImageDrawable(app.icon);
        holder.itemView.setOnClickListener(v -> {
            if (openApp) {
                // getLaunchIntentForPackage returns null when the package has no launcher entry or
                // is not installed, and the toast covers that case.
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (launchIntent != null) {
                    mContext.startActivity(launchIntent);
                } else {
                    Toast.makeText(mContext, "App not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The new item keeps id 0, so the insert lets the database assign its key.
                VpnAppItem item = new VpnAppItem();
                item.setAppName(app.getAppName());
                item.setAppPackage(app.packageName);
                VpnSetDataBase.getDataBaseValue(mContext).appListDao().insertAppItem(item);
                // keep the "add" tile last
                ShortActivity.vpnAppItemsList.add(ShortActivity.vpnAppItemsList.size() - 1, item);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}
