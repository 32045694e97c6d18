/*
 * Declares Room queries over tb_link: read every link row, insert one, and delete the rows whose
 * linkAddress equals the argument.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface AppLinkDao {
    @Query("SELECT * FROM tb_link")
    List<VpnLinkAddress> getAllLinkAddress();

    @Insert
    void insertLinkAddress(VpnLinkAddress linkAddress);

    @Query("DELETE FROM tb_link WHERE linkAddress = :linkAddress")
    void deleteLinkAddress(String linkAddress);
}
