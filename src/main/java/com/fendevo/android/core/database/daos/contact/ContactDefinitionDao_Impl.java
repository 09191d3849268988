/*
 * Persists ContactDefinitionTable rows through Room, following the same pattern as the contact
 * DAO: insert, delete and update adapters are created once in the constructor, and each write
 * method wraps its adapter in its own transaction. Reads run SupportSQLiteQuery objects handed in
 * by the superclass and map each row back through a name-based cursor converter. A shared
 * DateConverter handles the single modified date in both directions, while permissions and weight
 * are written as longs and read back as ints.
 */
package com.fendevo.android.core.database.daos.contact;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.contact.ContactDefinitionTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDefinitionDao_Impl extends ContactDefinitionDao {
  // Database that every adapter and query in this class uses; the same instance is also handed to
  // the superclass.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactDefinitionTable> __insertionAdapterOfContactDefinitionTable;

  // Single converter instance used both when binding modified and when reading it back.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<ContactDefinitionTable> __deletionAdapterOfContactDefinitionTable;

  private final EntityDeletionOrUpdateAdapter<ContactDefinitionTable> __updateAdapterOfContactDefinitionTable;

  public ContactDefinitionDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfContactDefinitionTable = new EntityInsertionAdapter<ContactDefinitionTable>(__db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites any row that conflicts on a unique or primary key, so re-inserting a
        // definition with an existing localId replaces it. nullif stores a localId of 0 as NULL
        // rather than as key 0.
        return "INSERT OR REPLACE INTO `ContactDefinitionTable` (`localId`,`id`,`modified`,`permissions`,`key`,`displayName`,`options`,`type`,`weight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDefinitionTable value) {
        // Binding positions follow the column list above: 1 localId, 2 id, 3 modified, 4
        // permissions, 5 to 8 key, displayName, options and type, then 9 weight.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(4, value.getPermissions());
        // Null text values are bound explicitly as SQL NULL. The int columns have no such branch
        // and are always bound as numbers.
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptions());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        // weight is bound as a long here but read back with getInt in the converter below.
        stmt.bindLong(9, value.getWeight());
      }
    };
    this.__deletionAdapterOfContactDefinitionTable = new EntityDeletionOrUpdateAdapter<ContactDefinitionTable>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on localId alone, and a localId with no row removes nothing.
        return "DELETE FROM `ContactDefinitionTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDefinitionTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfContactDefinitionTable = new EntityDeletionOrUpdateAdapter<ContactDefinitionTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict raise an error and cancel the statement instead of
        // replacing rows.
        return "UPDATE OR ABORT `ContactDefinitionTable` SET `localId` = ?,`id` = ?,`modified` = ?,`permissions` = ?,`key` = ?,`displayName` = ?,`options` = ?,`type` = ?,`weight` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDefinitionTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(4, value.getPermissions());
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptions());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindLong(9, value.getWeight());
        // Position 10 is the WHERE key. It repeats the localId bound to position 1, so the row is
        // found by its current key and that key stays unchanged.
        stmt.bindLong(10, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final ContactDefinitionTable entity) {
    // Room's guard against making this blocking call from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactDefinitionTable.insert(entity);
      // Success must be marked before endTransaction for the insert to commit. If the adapter
      // throws, the finally block ends the transaction unmarked and rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ContactDefinitionTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is inserted inside one transaction, so either all of them are
      // written or none are.
      __insertionAdapterOfContactDefinitionTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContactDefinitionTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is not used.
      __deletionAdapterOfContactDefinitionTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ContactDefinitionTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions in the list commit together or are rolled back together.
      __deletionAdapterOfContactDefinitionTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactDefinitionTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so an update that matches no row passes silently.
      __updateAdapterOfContactDefinitionTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ContactDefinitionTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict abort on any entity in the list rolls back the updates made before it.
      __updateAdapterOfContactDefinitionTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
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
  protected List<ContactDefinitionTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity is set from the row count, and rows are added in cursor order. No rows gives an
      // empty list.
      final List<ContactDefinitionTable> _result = new ArrayList<ContactDefinitionTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactDefinitionTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactDefinitionTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected ContactDefinitionTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ContactDefinitionTable _entity;
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactDefinitionTable(_cursor);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<ContactDefinitionTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ContactDefinitionTable> _result = new ArrayList<ContactDefinitionTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactDefinitionTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactDefinitionTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list; the DateConverter is instantiated directly by the field in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Each column is found by name, and an absent column gets a default: 0 for localId, id,
  // permissions and weight, and null for modified and the text fields. Example: a query selecting
  // only key and weight gives localId 0, id 0, permissions 0, null modified and the selected key
  // and weight.
  private ContactDefinitionTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactDefinitionTable(
      final Cursor cursor) {
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfPermissions = cursor.getColumnIndex("permissions");
    final int _cursorIndexOfKey = cursor.getColumnIndex("key");
    final int _cursorIndexOfDisplayName = cursor.getColumnIndex("displayName");
    final int _cursorIndexOfOptions = cursor.getColumnIndex("options");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfWeight = cursor.getColumnIndex("weight");
    final ContactDefinitionTable _entity;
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
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }
    final int _tmpPermissions;
    if (_cursorIndexOfPermissions == -1) {
      _tmpPermissions = 0;
    } else {
      _tmpPermissions = cursor.getInt(_cursorIndexOfPermissions);
    }
    final String _tmpKey;
    if (_cursorIndexOfKey == -1) {
      _tmpKey = null;
    } else {
      // A present column holding SQL NULL also becomes null, the same result as when the column is
      // absent.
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
    final int _tmpWeight;
    if (_cursorIndexOfWeight == -1) {
      _tmpWeight = 0;
    } else {
      // Read with getInt, so weight round-trips as the int the entity holds.
      _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
    }
    // Argument order matches the column order of the insert statement.
    _entity = new ContactDefinitionTable(_tmpLocalId,_tmpId,_tmpModified,_tmpPermissions,_tmpKey,_tmpDisplayName,_tmpOptions,_tmpType,_tmpWeight);
    return _entity;
  }
}
