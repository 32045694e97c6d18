/*
 * Mutable static values shared app-wide: a VPN display name, profile text, credentials and a
 * location list.
 */
package free.vpn.unblock.germanyGlobalVpn.utils;

import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class ApplicationConstant {
    public static String VPN_NAME="VPN";

    public static String TURBO_PROFILE = "";
    public static String PROFILE_USERNAME, PROFILE_PASSWORD;
    /**
     * Starts as an empty list, not null.
     */
    public static List<LocationItem> locationSets = new ArrayList<>();
}
