/*
 * Pairs a server name with a random identifier and orders profiles by name, ignoring letter case.
 */
package free.vpn.unblock.germanyGlobalVpn;

import java.util.UUID;

public class VpnProfile implements Comparable<VpnProfile> {
    private final UUID mUuid;
    // the VPN server's address (the connect answer's domain)
    private final String mName;

    public VpnProfile(String name) {
        mName = name;
        // Each instance draws a fresh random UUID, so two profiles with the same name still get
        // distinct keys.
        mUuid = UUID.randomUUID();
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int compareTo(VpnProfile another) {
        return mName.compareToIgnoreCase(another.mName);
    }
}
