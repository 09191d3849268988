/*
 * Maps LocationTable entities to and from the LocationTable SQLite table of a RoomDatabase. The
 * constructor prepares three statement adapters: insert-or-replace, delete by localId and update
 * by localId. Each public write method runs one of these adapters inside its own transaction. Read
 * methods run a query, walk the cursor and rebuild LocationTable objects, turning the modified and
 * deleted columns into Date values through the shared DateConverter. Reads by a caller-supplied
 * query go through one private row converter that tolerates absent columns, while loadLastInMenu
 * uses its own fixed SELECT * and requires every column; every read closes its cursor in a finally
 * block.
 */
package com.fendevo.android.core.database.daos.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.location.LocationTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl extends LocationDao {
  // Database behind every statement, transaction and query in this class; it is also handed to
  // each adapter, which prepares its statement against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationTable> __insertionAdapterOfLocationTable;

  // Shared by all three adapters and both read paths to convert between the Date fields and the
  // long values held in the modified and deleted columns.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<LocationTable> __deletionAdapterOfLocationTable;

  private final EntityDeletionOrUpdateAdapter<LocationTable> __updateAdapterOfLocationTable;

  public LocationDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    // Insert adapter: bind fills the seven placeholders in exactly the column order listed in the
    // INSERT, so the two must change together.
    this.__insertionAdapterOfLocationTable = new EntityInsertionAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a localId of 0. OR REPLACE makes a row that clashes
        // on a key or unique constraint get removed and replaced by the new one, rather than
        // making the insert fail.
        return "INSERT OR REPLACE INTO `LocationTable` (`localId`,`id`,`menuId`,`modified`,`deleted`,`displayName`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getDeleted()));
        // A null text value is bound explicitly as SQL NULL instead of being passed to bindString;
        // extras below follows the same rule.
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtras());
        }
      }
    };
    // Deletes match on localId alone, so every other field of the passed entity is ignored.
    this.__deletionAdapterOfLocationTable = new EntityDeletionOrUpdateAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocationTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // Rewrites every column of the row whose localId equals the entity's own. OR ABORT makes a
    // constraint failure throw, and that exception ends the caller's transaction without
    // committing it.
    this.__updateAdapterOfLocationTable = new EntityDeletionOrUpdateAdapter<LocationTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LocationTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`modified` = ?,`deleted` = ?,`displayName` = ?,`extras` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getDeleted()));
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtras());
        }
        // The eighth placeholder is the WHERE clause and repeats the key from placeholder 1. For
        // example, an entity with localId 5 runs SET localId = 5 … WHERE localId = 5, so the key
        // is rewritten to itself.
        stmt.bindLong(8, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final LocationTable entity) {
    // Room guard that rejects this blocking call while a suspending transaction is in progress; it
    // runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationTable.insert(entity);
      // Reached only if the adapter did not throw. endTransaction in the finally block then
      // commits; otherwise it rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends LocationTable> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element also undoes the
      // elements already inserted.
      __insertionAdapterOfLocationTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationTable row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationTable.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LocationTable> row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is deleted by its localId inside this single transaction; an element whose
      // localId matches no row changes nothing.
      __deletionAdapterOfLocationTable.handleMultiple(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationTable row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationTable.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends LocationTable> row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates commit together or, if one throws, none of them do.
      __updateAdapterOfLocationTable.handleMultiple(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocationTable loadLastInMenu(final int menuId) {
    // Picks the row of the given menu with the highest localId. For example, if menu 2 holds
    // localIds 3 and 7, the row with localId 7 is returned.
    final String _sql = "SELECT * FROM LocationTable WHERE menuId=? ORDER BY localId DESC LIMIT 1";
    // The statement is taken from RoomSQLiteQuery's pool with one argument slot and given back by
    // release() in the finally block, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns every column, so these lookups throw on a missing column instead of using
      // the -1 fallbacks of the private converter.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final LocationTable _result;
      // When no row matches, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final Date _tmpModified;
        // modified and deleted are read with getLong and passed to the converter without an isNull
        // check, whereas the two text columns below test for NULL first.
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp);
        final Date _tmpDeleted;
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfDeleted);
        _tmpDeleted = __dateConverter.toDate(_tmp_1);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpExtras;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmpExtras = null;
        } else {
          _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        }
        _result = new LocationTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpDeleted,_tmpDisplayName,_tmpExtras);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query and returns the int in the first column of the first row, or 0 when
    // the query yields no row.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LocationTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized from getCount so it does not grow while rows are appended. An empty
      // result gives an empty list, never null.
      final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected LocationTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LocationTable _result;
      if(_cursor.moveToFirst()) {
        // Only the first row is converted; any further rows are ignored, and an empty result gives
        // null.
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LocationTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LocationTable> _result = new ArrayList<LocationTable>(_cursor.getCount());
      // Same row walk as getAll: each row of the caller's query becomes one entity, kept in cursor
      // order.
      while(_cursor.moveToNext()) {
        final LocationTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int deleteByMenuId(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Same result rule as deleteAll: the first column of the first row, or 0 when there is no
      // row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The empty list means no converter instance has to be supplied from outside, because
  // DateConverter is created in this class's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Rebuilds one LocationTable from the cursor's current row without moving the cursor.
  // getColumnIndex gives -1 for any column the query did not select; a missing int then becomes 0,
  // and a missing Date or String becomes null. For example, a query selecting only id and
  // displayName yields localId 0, menuId 0, and null modified, deleted and extras.
  private LocationTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationTable(
      final Cursor cursor) {
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMenuId = cursor.getColumnIndex("menuId");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfDisplayName = cursor.getColumnIndex("displayName");
    final int _cursorIndexOfExtras = cursor.getColumnIndex("extras");
    final int _tmpLocalId;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId = 0;
    } else {
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
    }
    final int _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final int _tmpMenuId;
    if (_cursorIndexOfMenuId == -1) {
      _tmpMenuId = 0;
    } else {
      _tmpMenuId = cursor.getInt(_cursorIndexOfMenuId);
    }
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final Long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }
    final Date _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = null;
    } else {
      final Long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfDeleted);
      _tmpDeleted = __dateConverter.toDate(_tmp_1);
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName == -1) {
      _tmpDisplayName = null;
    } else {
      // A selected column holding NULL also becomes null, so the result cannot tell an absent
      // column from a NULL value.
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
    }
    final String _tmpExtras;
    if (_cursorIndexOfExtras == -1) {
      _tmpExtras = null;
    } else {
      if (cursor.isNull(_cursorIndexOfExtras)) {
        _tmpExtras = null;
      } else {
        _tmpExtras = cursor.getString(_cursorIndexOfExtras);
      }
    }
    return new LocationTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpDeleted,_tmpDisplayName,_tmpExtras);
  }
}
