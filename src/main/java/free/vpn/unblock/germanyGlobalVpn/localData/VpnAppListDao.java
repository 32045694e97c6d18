/*
 * Declares Room queries over tb_app_add: read all stored app rows, insert one, and delete the rows
 * whose packagename equals the argument.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface VpnAppListDao {
    @Query("SELECT * FROM tb_app_add")
    List<VpnAppItem> getAllAppList();

    @Insert
    void insertAppItem(VpnAppItem vpnAppItem);

    @Query("DELETE FROM tb_app_add WHERE packagename = :packageName")
    void deleteAppItem(String packageName);
}
