/*
 * Holds one app's name, package name and icon; only the name has a getter.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.shortcut;

import android.graphics.drawable.Drawable;

public class ShortCutAppItem {
    public String appName;
    public String packageName;
    public Drawable icon;

    public String getAppName() {
        return appName;
    }
}
