/*
 * Room database implementation for two tables: tb_app_add holds an app name and package, and
 * tb_link holds a link address and an integer type, each keyed by an autoincrement intId.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates those tables,
 * then hands it to the configured SQLiteOpenHelper factory. The invalidation tracker watches the
 * same two tables, and clearAllTables empties both in one transaction. The two DAO getters each
 * lazily build a single instance bound to this database.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class VpnSetDataBase_Impl extends VpnSetDataBase {
  /**
   * Set once by appListDao; volatile so the unlocked null check reads a fully published instance.
   */
  private volatile VpnAppListDao _vpnAppListDao;

  private volatile AppLinkDao _appLinkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The first hash given to RoomOpenHelper must match the one createAllTables
    // writes into room_master_table, because Room compares the stored value with it when an
    // existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_app_add` (`intId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appname` TEXT, `packagename` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_link` (`intId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `linkAddress` TEXT, `type` INTEGER NOT NULL)");
        // room_master_table keeps one row with id 42 holding the schema hash; INSERT OR REPLACE
        // keeps it a single row even if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"148be26b9694a0f8d8c1470b70ebd514\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_app_add`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_link`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before any user onOpen
        // callback runs, so those callbacks work against an initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of tb_app_add: intId is NOT NULL at primary-key position 1, the two TEXT
        // columns are nullable with position 0 (not part of the key), and there are no foreign
        // keys or indices. Any difference from what TableInfo.read finds aborts opening, with both
        // descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsTbAppAdd = new HashMap<String, TableInfo.Column>(3);
        _columnsTbAppAdd.put("intId", new TableInfo.Column("intId", "INTEGER", true, 1));
        _columnsTbAppAdd.put("appname", new TableInfo.Column("appname", "TEXT", false, 0));
        _columnsTbAppAdd.put("packagename", new TableInfo.Column("packagename", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAppAdd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAppAdd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAppAdd = new TableInfo("tb_app_add", _columnsTbAppAdd, _foreignKeysTbAppAdd, _indicesTbAppAdd);
        final TableInfo _existingTbAppAdd = TableInfo.read(_db, "tb_app_add");
        if (! _infoTbAppAdd.equals(_existingTbAppAdd)) {
          throw new IllegalStateException("Migration didn't properly handle tb_app_add(free.vpn.unblock.germanyGlobalVpn.localData.VpnAppItem).\n"
                  + " Expected:\n" + _infoTbAppAdd + "\n"
                  + " Found:\n" + _existingTbAppAdd);
        }
        final HashMap<String, TableInfo.Column> _columnsTbLink = new HashMap<String, TableInfo.Column>(3);
        _columnsTbLink.put("intId", new TableInfo.Column("intId", "INTEGER", true, 1));
        _columnsTbLink.put("linkAddress", new TableInfo.Column("linkAddress", "TEXT", false, 0));
        // type is NOT NULL, matching INTEGER NOT NULL in the CREATE statement, while linkAddress
        // stays nullable.
        _columnsTbLink.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbLink = new TableInfo("tb_link", _columnsTbLink, _foreignKeysTbLink, _indicesTbLink);
        final TableInfo _existingTbLink = TableInfo.read(_db, "tb_link");
        if (! _infoTbLink.equals(_existingTbLink)) {
          throw new IllegalStateException("Migration didn't properly handle tb_link(free.vpn.unblock.germanyGlobalVpn.localData.VpnLinkAddress).\n"
                  + " Expected:\n" + _infoTbLink + "\n"
                  + " Found:\n" + _existingTbLink);
        }
      }
    }, "148be26b9694a0f8d8c1470b70ebd514", "e289608a6906d9396428879a86958eea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are registered so observers of either are notified on change; a new table would
    // have to be listed here too.
    return new InvalidationTracker(this, "tb_app_add","tb_link");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the work below is blocking writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_app_add`");
      _db.execSQL("DELETE FROM `tb_link`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a DELETE throws; if setTransactionSuccessful was not reached,
      // the deletes roll back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when the caller still holds an outer
      // transaction the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VpnAppListDao appListDao() {
    // Double-checked locking: the fast path returns the cached DAO, and the second check under the
    // lock stops two threads from each building one.
    if (_vpnAppListDao != null) {
      return _vpnAppListDao;
    } else {
      synchronized(this) {
        if(_vpnAppListDao == null) {
          _vpnAppListDao = new VpnAppListDao_Impl(this);
        }
        return _vpnAppListDao;
      }
    }
  }

  @Override
  public AppLinkDao appLinkDao() {
    if (_appLinkDao != null) {
      return _appLinkDao;
    } else {
      synchronized(this) {
        if(_appLinkDao == null) {
          _appLinkDao = new AppLinkDao_Impl(this);
        }
        return _appLinkDao;
      }
    }
  }
}
