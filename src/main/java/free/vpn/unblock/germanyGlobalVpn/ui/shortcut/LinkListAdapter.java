package free.vpn.unblock.germanyGlobalVpn.ui.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnLinkAddress;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnSetDataBase;

import java.util.List;

/**
 * Shows saved web links in a RecyclerView, with the list's last element serving as an input row
 * for adding more. Tapping a saved link opens it with a view intent, and a long press deletes it
 * from tb_link and from the list. The add button stores a new link in the database and also in the
 * list, just before the input row. The adapter changes the list it was given in place, so the
 * caller's list and the screen stay in step.
 */
public class LinkListAdapter extends RecyclerView.Adapter<LinkListAdapter.MyViewHolder> {
    private final Activity mContext;
    private final List<VpnLinkAddress> linkList;

    public LinkListAdapter(Activity mContext, List<VpnLinkAddress> linkList) {
        this.mContext = mContext;
        this.linkList = linkList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        VpnLinkAddress link = linkList.get(position);
        // type true: a saved link; false: the last row, which adds one
        boolean saved = link.isType();
        // Visibility is set on every bind because a recycled holder may last have shown the other
        // kind of row.
        holder.txtLink.setVisibility(saved ? View.VISIBLE : View.GONE);
        holder.edtLink.setVisibility(saved ? View.GONE : View.VISIBLE);
        holder.btnAdd.setVisibility(saved ? View.GONE : View.VISIBLE);
        if (saved) {
            holder.txtLink.setText(link.getLinkAddress());
            holder.itemView.setOnClickListener(v -> {
                String address = link.getLinkAddress();
                if (!address.startsWith("http")) {
                    address = "http://" + address;
                }
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
            });
            holder.itemView.setOnLongClickListener(v -> {
                // The delete matches on address text, so every stored row with the same text
                // leaves the database, while only this item leaves the list.
                VpnSetDataBase.getDataBaseValue(mContext).appLinkDao().deleteLinkAddress(link.getLinkAddress());
                linkList.remove(link);
                notifyDataSetChanged();
                return true;
            });
        } else {
            // Listeners are cleared so a recycled holder does not keep a saved link's click and
            // delete actions.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.btnAdd.setOnClickListener(v -> {
                String address = holder.edtLink.getText().toString().trim();
                // Blank or whitespace-only input is ignored, with nothing stored.
                if (address.isEmpty()) {
                    return;
                }
                VpnLinkAddress newLink = new VpnLinkAddress();
                newLink.setLinkAddress(address);
                newLink.setType(true);
                VpnSetDataBase.getDataBaseValue(mContext).appLinkDao().insertLinkAddress(newLink);
                // Inserting at size - 1 keeps the input row last. With two links plus the input
                // row, for example, the new link goes to index 2 and the input row moves to 3.
                linkList.add(linkList.size() - 1, newLink);
                holder.edtLink.setText("");
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return linkList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtLink;
        EditText edtLink;
        Button btnAdd;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtLink = itemView.findViewById(R.id.txt_link);
            edtLink = itemView.findViewById(R.id.edt_link);
            btnAdd = itemView.findViewById(R.id.btn_add);
        }
    }
}
