/*
 * Lets code update the host's connection-mode label and location image; VPNHome implements it.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.home;

public interface DataCommunication {

    public void setMode(String mode);

    public String getMode();

    public void setModeVisible(boolean visible);

    public void setLocationimage(String locationimage);

}
