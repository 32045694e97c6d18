/*
 * Gson model for one selectable location: display name, location value, an image URL and a range
 * image, read from the keys name, location, image and range.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationItem {
    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("location")
    @Expose
    String location;
    @SerializedName("image")
    @Expose
    String imageUrl;
    @SerializedName("range")
    @Expose
    String rangeImg;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRangeImg() {
        return rangeImg;
    }
}
