/*
 * Room entity for a row in tb_app_add, holding an app's display name in column appname and its
 * package in packagename.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tb_app_add")
public class VpnAppItem {
    @PrimaryKey(autoGenerate = true)
    private int intId;

    @ColumnInfo(name = "appname")
    private String appName;

    @ColumnInfo(name = "packagename")
    private String appPackage;

    public int getIntId() {
        return intId;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
