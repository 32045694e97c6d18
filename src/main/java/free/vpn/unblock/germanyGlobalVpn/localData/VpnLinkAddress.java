/*
 * Room entity for tb_link rows: an auto-keyed id, the link text and a flag that tells which kind
 * of list row the entry is.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tb_link")
public class VpnLinkAddress {
    @PrimaryKey(autoGenerate = true)
    private int intId;

    /**
     * Has no ColumnInfo, so its column is named linkAddress after the field, which is the name the
     * DAO's delete query matches.
     */
    private String linkAddress;

    // true = a saved link, false = the list's "add" row
    private boolean type;

    public int getIntId() {
        return intId;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
