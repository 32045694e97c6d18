/*
 * Room database holding tb_app_add and tb_link, handed out as one lazily built process-wide
 * instance whose DAOs come from the abstract accessors.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {VpnAppItem.class, VpnLinkAddress.class}, version = 1, exportSchema = false)
public abstract class VpnSetDataBase extends RoomDatabase {
    private static final String DATABASE_NAME = "vpn_set_database";
    private static VpnSetDataBase dataBase;

    public abstract VpnAppListDao appListDao();

    public abstract AppLinkDao appLinkDao();

    public static synchronized VpnSetDataBase getDataBaseValue(Context context) {
        if (dataBase == null) {
            // Built on the application context, so the shared instance outlives any activity;
            // allowMainThreadQueries lets the adapters call DAOs directly from click handlers.
            dataBase = Room.databaseBuilder(context.getApplicationContext(), VpnSetDataBase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return dataBase;
    }
}
