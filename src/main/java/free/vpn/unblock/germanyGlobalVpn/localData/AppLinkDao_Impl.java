/*
 * Implements AppLinkDao on a RoomDatabase. Inserts go through an insertion adapter, deletes
 * through one shared reusable statement, and reads copy each cursor row into a new VpnLinkAddress.
 * Each write runs in a transaction that commits only once setTransactionSuccessful is reached, so
 * a thrown error rolls it back. Statements and cursors are released in finally blocks.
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
public class AppLinkDao_Impl implements AppLinkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVpnLinkAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLinkAddress;

  public AppLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnLinkAddress = new EntityInsertionAdapter<VpnLinkAddress>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets an auto-assigned key while
        // a nonzero id is inserted as given; OR ABORT makes a clashing key fail the insert.
        return "INSERT OR ABORT INTO `tb_link`(`intId`,`linkAddress`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnLinkAddress value) {
        stmt.bindLong(1, value.getIntId());
        if (value.getLinkAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLinkAddress());
        }
        final int _tmp;
        // The boolean flag is stored as integer 1 or 0.
        _tmp = value.isType() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfDeleteLinkAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_link WHERE linkAddress = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertLinkAddress(VpnLinkAddress linkAddress) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVpnLinkAddress.insert(linkAddress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLinkAddress(String linkAddress) {
    // acquire hands out the shared statement, and the release in finally returns it for the next
    // delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLinkAddress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null address binds SQL NULL, and "= NULL" matches no row in SQL, so nothing is deleted.
      if (linkAddress == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, linkAddress);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLinkAddress.release(_stmt);
    }
  }

  @Override
  public List<VpnLinkAddress> getAllLinkAddress() {
    final String _sql = "SELECT * FROM tb_link";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name; a missing column throws before any row is read.
      final int _cursorIndexOfIntId = _cursor.getColumnIndexOrThrow("intId");
      final int _cursorIndexOfLinkAddress = _cursor.getColumnIndexOrThrow("linkAddress");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<VpnLinkAddress> _result = new ArrayList<VpnLinkAddress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VpnLinkAddress _item;
        _item = new VpnLinkAddress();
        final int _tmpIntId;
        _tmpIntId = _cursor.getInt(_cursorIndexOfIntId);
        _item.setIntId(_tmpIntId);
        final String _tmpLinkAddress;
        _tmpLinkAddress = _cursor.getString(_cursorIndexOfLinkAddress);
        _item.setLinkAddress(_tmpLinkAddress);
        final boolean _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        // Any nonzero stored value reads back as true.
        _tmpType = _tmp != 0;
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
