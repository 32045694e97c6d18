/*
 * Holds a database URL string, set through setStrBaseUrl.
 */
package free.vpn.unblock.germanyGlobalVpn.utils;

public class UserBaseUrl {

    public String databaseUrl;

    public void setStrBaseUrl(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }
}
