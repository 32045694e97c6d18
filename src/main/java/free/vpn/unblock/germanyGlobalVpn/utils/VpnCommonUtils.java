/*
 * Static helpers: one builds a Gson-backed Retrofit client for a host, the other reports whether
 * an active network is connected.
 */
package free.vpn.unblock.germanyGlobalVpn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VpnCommonUtils {

    public static Retrofit getBaseUrlRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl("https://" + baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        // This is null when no network is active, and an active network that is not yet connected
        // also gives false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
