/*
 * Wraps one private SharedPreferences file for app settings: base URL, fast-switch flag, protocol
 * choice, user name and password, user location and chosen server. Only the base URL and the
 * fast-switch flag can be read back through this class.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.content.Context;
import android.content.SharedPreferences;

import free.vpn.unblock.germanyGlobalVpn.R;

public class SetLocalPreferences {
    private static final String PREF_NAME = "vpn_local_preferences";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_USER_LOCATION = "user_location";
    private static final String KEY_FAST_SWITCH = "fast_switch";
    private static final String KEY_USER_SETTINGS = "user_settings";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_PROFILE_LOCATION = "profile_location";

    private final Context context;
    private final SharedPreferences preferences;

    public SetLocalPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        // If no URL has been saved, the default_base_url string resource is returned.
        return preferences.getString(KEY_BASE_URL, context.getString(R.string.default_base_url));
    }

    public void setBaseUrl(String baseUrl) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putString(KEY_BASE_URL, baseUrl).apply();
    }

    public void setUserLocation(String location) {
        preferences.edit().putString(KEY_USER_LOCATION, location).apply();
    }

    public boolean getFastSwitch() {
        // Reads as off until something stores it.
        return preferences.getBoolean(KEY_FAST_SWITCH, false);
    }

    public void setFastSwitch(boolean fastSwitch) {
        preferences.edit().putBoolean(KEY_FAST_SWITCH, fastSwitch).apply();
    }

    // false = OpenVPN, true = IPsec
    public void setUserSettings(boolean ipsec) {
        preferences.edit().putBoolean(KEY_USER_SETTINGS, ipsec).apply();
    }

    public void setUserName(String userName) {
        preferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public void setUserPassword(String password) {
        preferences.edit().putString(KEY_USER_PASSWORD, password).apply();
    }

    public void setProfileLocation(String server) {
        preferences.edit().putString(KEY_PROFILE_LOCATION, server).apply();
    }
}
