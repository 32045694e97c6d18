package free.vpn.unblock.germanyGlobalVpn.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedAppList {


    @SerializedName("name")
    @Expose
    private String appName;
    @SerializedName("package")
    @Expose
    private String pakageName;


    public String getId() {
        return appName;
    }

    public void setId(String id) {
        this.appName = id;
    }

    public String getText() {
        return pakageName;
    }

    public void setText(String text) {
        this.pakageName = text;
    }


}
