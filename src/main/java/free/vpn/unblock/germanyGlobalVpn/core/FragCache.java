/*
 * Stores string values in one process-wide map, under keys formed as fragment name, dot, key.
 */
package free.vpn.unblock.germanyGlobalVpn.core;

import java.util.HashMap;
import java.util.Map;

public class FragCache {
    private static final Map<String, String> mCache = new HashMap<>();

    public static synchronized void put(String fragName, String key, String value) {
        mCache.put(fragName + "." + key, value);
    }
}
