/*
 * Gson-mapped entry for one app: JSON keys "name" and "package" fill appName and packageName, and
 * @Expose keeps both for Gson set to include only exposed fields.
 */
package free.vpn.unblock.germanyGlobalVpn.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedAppList {


    @SerializedName("name")
    @Expose
    private String appName;
    @SerializedName("package")
    @Expose
    private String packageName;


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


}
