/*
 * RecyclerView adapter that shows one row per LocationItem, with its name, a flag image and a
 * range image fetched from the saved base URL. Tapping a row saves that location, returns it to
 * the activity under the extra "result" and finishes the activity.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {
    private List<LocationItem> locationList;
    private Activity mContext;
    LayoutInflater inflater;
    SetLocalPreferences setLocalPreferences;
    /**
     * The list is held by reference and read on every bind and count. mContext must be the
     * Activity whose result is set when a row is tapped.
     */
    public LocationAdapter(Activity mContext, List<LocationItem> locationList) {

        this.locationList = locationList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        setLocalPreferences = new SetLocalPreferences(this.mContext);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txtCountryName.setText(locationList.get(position).getName());
        Picasso.get().load("https://" + setLocalPreferences.getBaseUrl() + locationList.get(position).getImageUrl())
                .error(R.drawable.def_flag)
                .placeholder(R.drawable.def_flag)
                .into(holder.imgCountry);
        // The range image has no placeholder or error image, so nothing is set in its place while
        // it loads or if it fails.
        Picasso.get().load("https://" + setLocalPreferences.getBaseUrl() + locationList.get(position).getRangeImg())
                .into(holder.image_range);
        holder.layout_cell.setOnClickListener(v -> {
            // The location is saved before the activity is finished, so a caller reading
            // preferences instead of the result also sees it.
            setLocalPreferences.setUserLocation(locationList.get(position).getLocation());
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", locationList.get(position).getLocation());
            mContext.setResult(Activity.RESULT_OK, returnIntent);
            mContext.finish();
        });

    }

    @Override
    public int getItemCount() {
        // A null list would throw here. LocationSet only builds this adapter with non-empty lists.
        return locationList.size();
    }

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtCountryName;
        ImageView imgCountry,image_range;
        RelativeLayout layout_cell;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            layout_cell = itemView.findViewById(R.id.rel_item);
            imgCountry = itemView.findViewById(R.id.img_country);
            image_range = itemView.findViewById(R.id.image_range);
            txtCountryName = itemView.findViewById(R.id.txt_countryName);
        }
    }
}
