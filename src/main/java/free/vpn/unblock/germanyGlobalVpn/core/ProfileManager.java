/*
 * Keeps profiles in memory, keyed by UUID string in creation order, behind a class-wide lock.
 */
package free.vpn.unblock.germanyGlobalVpn.core;

import free.vpn.unblock.germanyGlobalVpn.VpnProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileManager {
    private static final Map<String, VpnProfile> mProfiles = new LinkedHashMap<>();

    public static synchronized List<VpnProfile> getProfiles() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<>(mProfiles.values());
    }

    public static synchronized VpnProfile create(String name) {
        VpnProfile profile = new VpnProfile(name);
        mProfiles.put(profile.getUUID().toString(), profile);
        return profile;
    }

    public static synchronized void delete(String uuid) {
        mProfiles.remove(uuid);
    }

    public static synchronized VpnProfile get(String uuid) {
        // A null identifier returns null without a lookup.
        return uuid == null ? null : mProfiles.get(uuid);
    }
}
