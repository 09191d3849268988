/*
 * Persists ContactTable rows through Room. Three statement adapters are built once in the
 * constructor and turn an entity into bound SQL for insert, delete and update, and each write
 * method runs its adapter inside its own transaction. Reads either run the fixed per-menu query or
 * a SupportSQLiteQuery supplied by the superclass, and rows are mapped back into ContactTable
 * objects. One DateConverter instance serves both the write binders and the row readers, so the
 * modified and deleted dates pass through the same long conversion in both directions. Every
 * database call first checks that it is not being made inside a suspending transaction.
 */
package com.fendevo.android.core.database.daos.contact;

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
import com.fendevo.android.core.database.models.contact.ContactTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl extends ContactDao {
  // Database that every adapter and query in this class runs against; the same instance is also
  // passed to the superclass constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactTable> __insertionAdapterOfContactTable;

  // Converts between Date and the long stored in the modified and deleted columns; used by both
  // binders and both row readers.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<ContactTable> __deletionAdapterOfContactTable;

  private final EntityDeletionOrUpdateAdapter<ContactTable> __updateAdapterOfContactTable;

  public ContactDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfContactTable = new EntityInsertionAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any existing row that conflicts on a unique or primary key
        // before writing this one, so inserting an entity whose localId already exists overwrites
        // that row. nullif turns a bound localId of 0 into NULL, so an entity without a key is not
        // stored under the literal key 0.
        return "INSERT OR REPLACE INTO `ContactTable` (`localId`,`id`,`menuId`,`modified`,`deleted`,`alias`,`username`,`thumbnailHash`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        // Binding positions must match the column list in createQuery: 1 localId, 2 id, 3 menuId,
        // 4 modified, 5 deleted, then 6 to 9 for alias, username, thumbnailHash and extras.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getDeleted()));
        // Each text field is checked for null and bound with bindNull, so a missing value is
        // stored as SQL NULL rather than being passed to bindString.
        if (value.getAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlias());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailHash());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtras());
        }
      }
    };
    this.__deletionAdapterOfContactTable = new EntityDeletionOrUpdateAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        // Only localId identifies the row. The other fields of the passed entity are ignored, and
        // an entity whose localId matches no row deletes nothing.
        return "DELETE FROM `ContactTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfContactTable = new EntityDeletionOrUpdateAdapter<ContactTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict stop this statement with an error instead of
        // replacing rows, unlike the insert's OR REPLACE.
        return "UPDATE OR ABORT `ContactTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`modified` = ?,`deleted` = ?,`alias` = ?,`username` = ?,`thumbnailHash` = ?,`extras` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTable value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getDeleted()));
        if (value.getAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlias());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailHash());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtras());
        }
        // Position 10 is the WHERE key. Because it is the same localId that is bound to position
        // 1, the key column is rewritten with its own value. Example: an entity with localId 7
        // changes only row 7, and changes nothing if row 7 is absent.
        stmt.bindLong(10, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final ContactTable entity) {
    // Room's check that this blocking call is not being made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactTable.insert(entity);
      // Marking success before endTransaction commits the write. If the adapter throws,
      // endTransaction in the finally block runs without this mark and rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ContactTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any entity also undoes the
      // entities already inserted from it.
      __insertionAdapterOfContactTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContactTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, and that count is discarded here.
      __deletionAdapterOfContactTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ContactTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction and commit together or not at all.
      __deletionAdapterOfContactTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so updating an entity that has no matching localId
      // completes without any signal.
      __updateAdapterOfContactTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ContactTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers every entity in the list, so a conflict abort on one of them rolls
      // back the earlier updates as well.
      __updateAdapterOfContactTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ContactTable loadLastInMenu(final int menuId) {
    // Descending localId with LIMIT 1 returns the row of this menu that was inserted last,
    // and null when the menu has no rows.
    final String _sql = "SELECT * FROM ContactTable WHERE menuId=? ORDER BY localId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks a named column. This is stricter than the
      // shared converter below, which substitutes defaults.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailHash");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final ContactTable _result;
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final Date _tmpModified;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfModified);
        // The stored long is turned back into a Date by the same converter instance that produced
        // it when binding.
        _tmpModified = __dateConverter.toDate(_tmp);
        final Date _tmpDeleted;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfDeleted);
        _tmpDeleted = __dateConverter.toDate(_tmp_1);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpThumbnailHash;
        if (_cursor.isNull(_cursorIndexOfThumbnailHash)) {
          _tmpThumbnailHash = null;
        } else {
          _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        }
        final String _tmpExtras;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmpExtras = null;
        } else {
          _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        }
        // Constructor arguments follow the table's column order, the same order used by the insert
        // statement.
        _result = new ContactTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpDeleted,_tmpAlias,_tmpUsername,_tmpThumbnailHash,_tmpExtras);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the acquired statement are released in every case, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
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
  protected List<ContactTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is pre-sized to the row count, and rows are added in cursor order. An empty
      // result gives an empty list, never null.
      final List<ContactTable> _result = new ArrayList<ContactTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected ContactTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ContactTable _entity;
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<ContactTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ContactTable> _result = new ArrayList<ContactTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(_cursor);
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

  // Returns an empty list; the DateConverter used here is constructed directly by the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are found by name with getColumnIndex, which returns -1 for an absent column, so a
  // query that selects only some columns still maps. A missing int column becomes 0, and a missing
  // date or text column becomes null. Example: selecting only localId and alias gives id 0, menuId
  // 0, null dates, and null username, thumbnailHash and extras.
  private ContactTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsContactContactTable(
      final Cursor cursor) {
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMenuId = cursor.getColumnIndex("menuId");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfAlias = cursor.getColumnIndex("alias");
    final int _cursorIndexOfUsername = cursor.getColumnIndex("username");
    final int _cursorIndexOfThumbnailHash = cursor.getColumnIndex("thumbnailHash");
    final int _cursorIndexOfExtras = cursor.getColumnIndex("extras");
    final ContactTable _entity;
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
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }
    final Date _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = null;
    } else {
      final long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfDeleted);
      _tmpDeleted = __dateConverter.toDate(_tmp_1);
    }
    final String _tmpAlias;
    if (_cursorIndexOfAlias == -1) {
      _tmpAlias = null;
    } else {
      // A stored NULL also maps to null, so a null field here can mean either an absent column or
      // an empty value.
      if (cursor.isNull(_cursorIndexOfAlias)) {
        _tmpAlias = null;
      } else {
        _tmpAlias = cursor.getString(_cursorIndexOfAlias);
      }
    }
    final String _tmpUsername;
    if (_cursorIndexOfUsername == -1) {
      _tmpUsername = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUsername)) {
        _tmpUsername = null;
      } else {
        _tmpUsername = cursor.getString(_cursorIndexOfUsername);
      }
    }
    final String _tmpThumbnailHash;
    if (_cursorIndexOfThumbnailHash == -1) {
      _tmpThumbnailHash = null;
    } else {
      if (cursor.isNull(_cursorIndexOfThumbnailHash)) {
        _tmpThumbnailHash = null;
      } else {
        _tmpThumbnailHash = cursor.getString(_cursorIndexOfThumbnailHash);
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
    _entity = new ContactTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpDeleted,_tmpAlias,_tmpUsername,_tmpThumbnailHash,_tmpExtras);
    return _entity;
  }
}
