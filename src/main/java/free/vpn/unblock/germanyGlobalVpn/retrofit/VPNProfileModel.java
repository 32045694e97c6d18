/*
 * Gson model for one server entry in a response: credentials, server name, flag and domain, each
 * filled from the JSON key of the same name.
 */
package free.vpn.unblock.germanyGlobalVpn.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VPNProfileModel {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("server")
    @Expose
    private String server;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("domain")
    @Expose
    private String domain;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public String getFlag() {
        return flag;
    }

    public String getDomain() {
        return domain;
    }
}
