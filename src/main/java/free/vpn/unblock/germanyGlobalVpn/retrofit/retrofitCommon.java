/*
 * Builds an APIService client from the Retrofit instance VpnCommonUtils.getBaseUrlRetrofit returns
 * for the given base URL.
 */
package free.vpn.unblock.germanyGlobalVpn.retrofit;

import free.vpn.unblock.germanyGlobalVpn.utils.VpnCommonUtils;

public class retrofitCommon {


    public static APIService getAPIService(String baseUrl) {
        return   VpnCommonUtils.getBaseUrlRetrofit(baseUrl).create(APIService.class);
    }

}
