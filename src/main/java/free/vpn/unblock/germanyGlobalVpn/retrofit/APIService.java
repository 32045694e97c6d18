/*
 * Retrofit endpoints: getProfile sends loc and mode as query parameters to connect.php, and
 * getLocation reads servers.php into LocationMain.
 */
package free.vpn.unblock.germanyGlobalVpn.retrofit;

import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationMain;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {
    @GET("/connect.php")
    Call<VPNProfileModel> getProfile(@Query("loc") String loc, @Query("mode") String mode);

    @GET("/servers.php")
    Call<LocationMain> getLocation();

}
