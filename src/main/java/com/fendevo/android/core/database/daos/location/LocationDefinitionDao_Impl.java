/*
 * Stores and reads LocationDefinitionTable entities in the LocationDefinitionTable SQLite table of
 * a RoomDatabase. The constructor prepares three adapters: insert-or-replace, delete by localId
 * and update by localId. Each public write method runs one of them in its own transaction. Read
 * methods run a caller-supplied query and turn each row into an entity through one private
 * converter. modified is the only Date column and goes through the shared DateConverter; key,
 * displayName, options and type are nullable text, and weight is an int.
 */
package com.fendevo.android.core.database.daos.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.location.LocationDefinitionTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDefinitionDao_Impl extends LocationDefinitionDao {
  // Database behind all statements, transactions and queries here; each adapter prepares its
  // statement against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationDefinitionTable> __insertionAdapterOfLocationDefinitionTable;

  // Converts between the modified Date and the long bound to or read from its column.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<LocationDefinitionTable> __deletionAdapterOfLocationDefinitionTable;

  private final EntityDeletionOrUpdateAdapter<LocationDefinitionTable> __updateAdapterOfLocationDefinitionTable;

  public LocationDefinitionDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfLocationDefinitionTable = new EntityInsertionAdapter<LocationDefinitionTable>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the listed column order. nullif(?, 0) writes NULL in place
        // of a localId of 0, and OR REPLACE swaps out any existing row that clashes on a key or
        // unique constraint instead of failing.
        return "INSERT OR REPLACE INTO `LocationDefinitionTable` (`localId`,`id`,`modified`,`key`,`displayName`,`options`,`type`,`weight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDefinitionTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, __dateConverter.fromDate(value.getModified()));
        // key, displayName, options and type each bind SQL NULL when their getter returns null, so
        // none of them reaches bindString as null.
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOptions());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        // weight is bound as a number and has no null branch.
        stmt.bindLong(8, value.getWeight());
      }
    };
    this.__deletionAdapterOfLocationDefinitionTable = new EntityDeletionOrUpdateAdapter<LocationDefinitionTable>(__db) {
      @Override
      public String createQuery() {
        // Only localId decides which row is deleted.
        return "DELETE FROM `LocationDefinitionTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDefinitionTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfLocationDefinitionTable = new EntityDeletionOrUpdateAdapter<LocationDefinitionTable>(__db) {
      @Override
      public String createQuery() {
        // All eight columns are rewritten for the row whose localId matches. OR ABORT makes a
        // constraint failure throw, which stops the surrounding transaction from committing.
        return "UPDATE OR ABORT `LocationDefinitionTable` SET `localId` = ?,`id` = ?,`modified` = ?,`key` = ?,`displayName` = ?,`options` = ?,`type` = ?,`weight` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDefinitionTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, __dateConverter.fromDate(value.getModified()));
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOptions());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        stmt.bindLong(8, value.getWeight());
        // Placeholder 9 is the WHERE clause and repeats localId. An entity with localId 4
        // therefore updates the row with localId 4 and sets that column to 4 again.
        stmt.bindLong(9, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final LocationDefinitionTable entity) {
    // Room guard that rejects this blocking call during a suspending transaction; it runs before
    // the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDefinitionTable.insert(entity);
      // Reached only if the adapter did not throw. endTransaction in the finally block then
      // commits; otherwise it rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends LocationDefinitionTable> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so one failing element undoes the elements written
      // before it.
      __insertionAdapterOfLocationDefinitionTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationDefinitionTable row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationDefinitionTable.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LocationDefinitionTable> row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is deleted by its localId within this single transaction; a localId that
      // matches no row changes nothing.
      __deletionAdapterOfLocationDefinitionTable.handleMultiple(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationDefinitionTable row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationDefinitionTable.handle(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends LocationDefinitionTable> row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All row updates commit together or, if one throws, none do.
      __updateAdapterOfLocationDefinitionTable.handleMultiple(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query is run as a read. The result is the int in the first column of the first
    // row, or 0 when no row comes back.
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
  protected List<LocationDefinitionTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Presized from getCount; an empty result yields an empty list, never null.
      final List<LocationDefinitionTable> _result = new ArrayList<LocationDefinitionTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationDefinitionTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationDefinitionTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected LocationDefinitionTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LocationDefinitionTable _result;
      // Only the first row is converted; an empty result returns null and extra rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationDefinitionTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LocationDefinitionTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LocationDefinitionTable> _result = new ArrayList<LocationDefinitionTable>(_cursor.getCount());
      // Same walk as getAll: every row becomes one entity, kept in cursor order.
      while(_cursor.moveToNext()) {
        final LocationDefinitionTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationDefinitionTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No converter needs to be supplied from outside, because DateConverter is instantiated in this
  // class's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row without moving the cursor. getColumnIndex
  // returns -1 for columns the query left out; such ints become 0, and Date and String fields
  // become null. For example, a query selecting only key and weight yields localId 0, id 0, and
  // null modified, displayName, options and type.
  private LocationDefinitionTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLocationLocationDefinitionTable(
      final Cursor cursor) {
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfKey = cursor.getColumnIndex("key");
    final int _cursorIndexOfDisplayName = cursor.getColumnIndex("displayName");
    final int _cursorIndexOfOptions = cursor.getColumnIndex("options");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfWeight = cursor.getColumnIndex("weight");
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
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final Long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }
    final String _tmpKey;
    if (_cursorIndexOfKey == -1) {
      _tmpKey = null;
    } else {
      // A NULL in a selected text column and a column missing from the query both end up as null
      // here.
      if (cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(_cursorIndexOfKey);
      }
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName == -1) {
      _tmpDisplayName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
    }
    final String _tmpOptions;
    if (_cursorIndexOfOptions == -1) {
      _tmpOptions = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOptions)) {
        _tmpOptions = null;
      } else {
        _tmpOptions = cursor.getString(_cursorIndexOfOptions);
      }
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
    }
    // weight falls back to 0 when the column is absent, like localId and id.
    final int _tmpWeight;
    if (_cursorIndexOfWeight == -1) {
      _tmpWeight = 0;
    } else {
      _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
    }
    return new LocationDefinitionTable(_tmpLocalId,_tmpId,_tmpModified,_tmpKey,_tmpDisplayName,_tmpOptions,_tmpType,_tmpWeight);
  }
}
