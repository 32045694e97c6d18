/*
 * Gson model of the locations response: the JSON array "locations" becomes the data list.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationMain {
    @SerializedName("locations")
    @Expose
    List<LocationItem> data = null;

    public List<LocationItem> getData() {
        return data;
    }

}
