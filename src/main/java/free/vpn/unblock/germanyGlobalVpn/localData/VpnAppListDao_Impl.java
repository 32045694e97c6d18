/*
 * Implements VpnAppListDao on a RoomDatabase. It uses one insertion adapter for new rows, one
 * shared delete statement matched on package name, and a query that copies each cursor row into a
 * VpnAppItem. Both writes wrap their statement in a transaction that commits only after the
 * statement completes. Every acquired statement or cursor is freed in a finally block.
 */
package free.vpn.unblock.germanyGlobalVpn.localData;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class VpnAppListDao_Impl implements VpnAppListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVpnAppItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppItem;

  public VpnAppListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnAppItem = new EntityInsertionAdapter<VpnAppItem>(__db) {
      @Override
      public String createQuery() {
        // A zero intId becomes NULL through nullif, so SQLite picks the next key; name and package
        // are bound in column order.
        return "INSERT OR ABORT INTO `tb_app_add`(`intId`,`appname`,`packagename`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnAppItem value) {
        stmt.bindLong(1, value.getIntId());
        // Absent name or package values are stored as SQL NULL rather than as text.
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppPackage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppPackage());
        }
      }
    };
    this.__preparedStmtOfDeleteAppItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_app_add WHERE packagename = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAppItem(VpnAppItem vpnAppItem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVpnAppItem.insert(vpnAppItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppItem(String packageName) {
    // The delete statement is shared, so it is acquired here and handed back in finally, even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      // Removes every row with that package, so duplicate entries go together.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppItem.release(_stmt);
    }
  }

  @Override
  public List<VpnAppItem> getAllAppList() {
    final String _sql = "SELECT * FROM tb_app_add";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIntId = _cursor.getColumnIndexOrThrow("intId");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appname");
      final int _cursorIndexOfAppPackage = _cursor.getColumnIndexOrThrow("packagename");
      // The list is sized to the row count up front, so it does not grow while filling.
      final List<VpnAppItem> _result = new ArrayList<VpnAppItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VpnAppItem _item;
        _item = new VpnAppItem();
        final int _tmpIntId;
        _tmpIntId = _cursor.getInt(_cursorIndexOfIntId);
        _item.setIntId(_tmpIntId);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpAppPackage;
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        _item.setAppPackage(_tmpAppPackage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
