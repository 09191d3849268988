/*
 * Stores and reads MenuTable rows in a Room SQLite database, mapping sixteen columns to
 * MenuTable's getters on the way in and to its constructor arguments on the way out. All writes go
 * through three statement adapters built once in the constructor: insert-or-replace, delete by
 * localId and update by localId. Each write runs in its own transaction on the shared database.
 * Reads either run fixed SELECT statements that require every column, or run caller-supplied
 * SupportSQLiteQuery objects through a lenient row mapper that fills defaults for absent columns.
 * Dates travel through DateConverter as longs, and the graphics map travels through
 * MapMenuGraphicsConverter as a string; one instance of each converter serves every binder and
 * reader.
 */
package com.fendevo.android.core.database.daos.menu;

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
import com.fendevo.android.core.database.converters.MapMenuGraphicsConverter;
import com.fendevo.android.core.database.models.menu.MenuTable;
import com.fendevo.android.core.model.MenuGraphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The adapter fields are declared with raw types, so the typed insert and handle calls on them
 * would otherwise raise unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl extends MenuDao {
  // Every method runs its statements against this database and checks the coroutine-transaction
  // guard on it first.
  private final RoomDatabase db;

  // Reused for single and list inserts; it binds all sixteen columns in the order fixed by its
  // createQuery text.
  private final EntityInsertionAdapter __insertionAdapterOfMenuTable;

  // Binds only localId, so a delete matches on the key alone and ignores every other field of the
  // passed entity.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMenuTable;

  // Binds seventeen parameters: the sixteen column values, then localId again for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMenuTable;

  // Shared by the insert and update binders and by every reader to turn Date values into longs and
  // back.
  private final DateConverter __dateConverter = new DateConverter();

  // Shared by both binders and all readers to turn the graphics map into a single string column
  // and back.
  private final MapMenuGraphicsConverter __mapMenuGraphicsConverter = new MapMenuGraphicsConverter();

  // Only builds the three adapters around the given database; no query runs until a DAO method is
  // called.
  public MenuDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMenuTable = new EntityInsertionAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that conflicts on a unique or primary key and writes the
        // new one in its place. nullif(?, 0) stores a localId of 0 as NULL. If localId is an
        // INTEGER PRIMARY KEY, SQLite then assigns a fresh rowid, so an entity still holding the
        // default 0 gets a new key and does not overwrite row 0.
        return "INSERT OR REPLACE INTO `MenuTable` (`localId`,`id`,`parentId`,`stringId`,`created`,`modified`,`lastReset`,`description`,`title`,`titleLong`,`isHidden`,`type`,`layout`,`weight`,`groupBy`,`graphics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        // Parameter positions 1 to 16 must follow the column list in createQuery exactly. Moving
        // one bind without moving its column would silently store values in the wrong columns.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentId());
        // Each nullable string is bound through bindNull when its getter returns null, so the
        // column gets SQL NULL rather than a null being passed to bindString.
        if (value.getStringId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringId());
        }
        // The three dates have no null branch here. Whatever DateConverter.fromDate returns is
        // bound directly as a long.
        stmt.bindLong(5, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(7, __dateConverter.fromDate(value.getLastReset()));
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getTitleLong() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitleLong());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The readers turn any
        // nonzero value back into true.
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLayout());
        }
        // weight is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(14, value.getWeight());
        if (value.getGroupBy() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupBy());
        }
        // The converter turns the whole graphics map into one string. A null result is stored as
        // NULL and is handed back to the converter's to method on read.
        final String _tmp_1 = __mapMenuGraphicsConverter.from(value.getGraphics());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMenuTable = new EntityDeletionOrUpdateAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the row whose key equals the entity's localId. An entity whose localId
        // matches no row deletes nothing and raises no error.
        return "DELETE FROM `MenuTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        // Only localId is bound; the remaining fields of the entity play no part in which row is
        // removed.
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfMenuTable = new EntityDeletionOrUpdateAdapter<MenuTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception. Because
        // update runs inside a transaction that is then never marked successful, the whole call is
        // rolled back. localId is written back with the same value it is matched on, so the row
        // keeps its key.
        return "UPDATE OR ABORT `MenuTable` SET `localId` = ?,`id` = ?,`parentId` = ?,`stringId` = ?,`created` = ?,`modified` = ?,`lastReset` = ?,`description` = ?,`title` = ?,`titleLong` = ?,`isHidden` = ?,`type` = ?,`layout` = ?,`weight` = ?,`groupBy` = ?,`graphics` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuTable value) {
        // Positions 1 to 16 mirror the insert binder one for one. Keep both binders in step when a
        // column is added or reordered.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentId());
        if (value.getStringId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringId());
        }
        stmt.bindLong(5, __dateConverter.fromDate(value.getCreated()));
        stmt.bindLong(6, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(7, __dateConverter.fromDate(value.getLastReset()));
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getTitleLong() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitleLong());
        }
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLayout());
        }
        stmt.bindLong(14, value.getWeight());
        if (value.getGroupBy() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupBy());
        }
        final String _tmp_1 = __mapMenuGraphicsConverter.from(value.getGraphics());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        // Parameter 17 feeds WHERE localId = ?, using the same value as position 1. An entity
        // whose localId is not in the table updates no row.
        stmt.bindLong(17, value.getLocalId());
      }
    };
  }

  // Every write method follows the same pattern: guard, begin, run the adapter, mark success, and
  // end in finally. If the adapter throws, success is never set and endTransaction rolls the work
  // back.
  @Override
  public void insert(final MenuTable entity) {
    // This is Room's check against blocking database access from inside a suspending transaction.
    // It throws before anything is written.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfMenuTable.insert(entity);
      // Reached only if the insert did not throw. Without it, endTransaction would discard the
      // insert.
      db.setTransactionSuccessful();
    } finally {
      // This runs on every path, so the transaction is always closed. A call made inside an outer
      // transaction commits only when that outer transaction does.
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends MenuTable> entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfMenuTable.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final MenuTable entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows affected, but this method discards it, so callers cannot
      // tell whether a row existed.
      __deletionAdapterOfMenuTable.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends MenuTable> entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the DELETE once per element inside the single transaction opened above. Elements
      // without a matching row are skipped silently.
      __deletionAdapterOfMenuTable.handleMultiple(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final MenuTable entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The changed-row count from handle is dropped. An update that matched no row looks the same
      // to the caller as one that succeeded.
      __updateAdapterOfMenuTable.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends MenuTable> entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is updated atomically: an OR ABORT conflict on any element undoes the
      // earlier elements' updates as well.
      __updateAdapterOfMenuTable.handleMultiple(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Returns the first row whose stringId equals id, or null when none matches. With several
  // matches and no ORDER BY, which one is returned is up to SQLite. A null id is bound as NULL,
  // and stringId = NULL is never true in SQL, so null always yields null here.
  @Override
  public MenuTable getSingle(final String id) {
    final String _sql = "SELECT * FROM MenuTable WHERE stringId=? LIMIT 1";
    // The statement comes from Room's shared pool, sized for one argument. It must go back through
    // release() in the finally block, or the pooled object is lost.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first, and no cancellation signal is passed. The query
    // runs outside any transaction this method opens.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Strict lookups: if SELECT * ever lacks one of these columns, the method throws here
      // instead of building a half-filled MenuTable.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfStringId = CursorUtil.getColumnIndexOrThrow(_cursor, "stringId");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfLastReset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReset");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLong = CursorUtil.getColumnIndexOrThrow(_cursor, "titleLong");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGroupBy = CursorUtil.getColumnIndexOrThrow(_cursor, "groupBy");
      final int _cursorIndexOfGraphics = CursorUtil.getColumnIndexOrThrow(_cursor, "graphics");
      final MenuTable _result;
      // moveToFirst is false on an empty result, which produces the null return; LIMIT 1 means at
      // most one row is read.
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpStringId;
        // Checked before getString so that a NULL column stays null in the entity rather than
        // depending on how the cursor renders NULL.
        if (_cursor.isNull(_cursorIndexOfStringId)) {
          _tmpStringId = null;
        } else {
          _tmpStringId = _cursor.getString(_cursorIndexOfStringId);
        }
        final Date _tmpCreated;
        final long _tmp;
        // Each date column is read as a long and passed to DateConverter.toDate. No isNull check
        // is made, unlike for the string columns.
        _tmp = _cursor.getLong(_cursorIndexOfCreated);
        _tmpCreated = __dateConverter.toDate(_tmp);
        final Date _tmpModified;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final Date _tmpLastReset;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfLastReset);
        _tmpLastReset = __dateConverter.toDate(_tmp_2);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTitleLong;
        if (_cursor.isNull(_cursorIndexOfTitleLong)) {
          _tmpTitleLong = null;
        } else {
          _tmpTitleLong = _cursor.getString(_cursorIndexOfTitleLong);
        }
        final boolean _tmpIsHidden;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
        // Inverts the 1/0 encoding used by the binders; for example, a stored 2 would also read as
        // hidden.
        _tmpIsHidden = _tmp_3 != 0;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpLayout;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmpLayout = null;
        } else {
          _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpGroupBy;
        if (_cursor.isNull(_cursorIndexOfGroupBy)) {
          _tmpGroupBy = null;
        } else {
          _tmpGroupBy = _cursor.getString(_cursorIndexOfGroupBy);
        }
        final Map<String, MenuGraphic> _tmpGraphics;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGraphics)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGraphics);
        }
        // A NULL graphics column reaches the converter as null. What map, if any, it returns for
        // that case is decided in the converter.
        _tmpGraphics = __mapMenuGraphicsConverter.to(_tmp_4);
        // The arguments must follow the constructor's parameter order. Several are adjacent
        // Strings or ints that would compile even if swapped.
        _result = new MenuTable(_tmpLocalId,_tmpId,_tmpParentId,_tmpStringId,_tmpCreated,_tmpModified,_tmpLastReset,_tmpDescription,_tmpTitle,_tmpTitleLong,_tmpIsHidden,_tmpType,_tmpLayout,_tmpWeight,_tmpGroupBy,_tmpGraphics);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement both happen in finally, so they run
      // even when a column lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in ascending localId order. An empty table gives an empty list, never null.
  @Override
  public List<MenuTable> getAllSorted() {
    final String _sql = "SELECT * FROM MenuTable ORDER BY localId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfStringId = CursorUtil.getColumnIndexOrThrow(_cursor, "stringId");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfLastReset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReset");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLong = CursorUtil.getColumnIndexOrThrow(_cursor, "titleLong");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGroupBy = CursorUtil.getColumnIndexOrThrow(_cursor, "groupBy");
      final int _cursorIndexOfGraphics = CursorUtil.getColumnIndexOrThrow(_cursor, "graphics");
      // The list is presized to the row count so adding all rows needs no growth.
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpStringId;
        if (_cursor.isNull(_cursorIndexOfStringId)) {
          _tmpStringId = null;
        } else {
          _tmpStringId = _cursor.getString(_cursorIndexOfStringId);
        }
        final Date _tmpCreated;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreated);
        _tmpCreated = __dateConverter.toDate(_tmp);
        final Date _tmpModified;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final Date _tmpLastReset;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfLastReset);
        _tmpLastReset = __dateConverter.toDate(_tmp_2);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTitleLong;
        if (_cursor.isNull(_cursorIndexOfTitleLong)) {
          _tmpTitleLong = null;
        } else {
          _tmpTitleLong = _cursor.getString(_cursorIndexOfTitleLong);
        }
        final boolean _tmpIsHidden;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_3 != 0;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpLayout;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmpLayout = null;
        } else {
          _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpGroupBy;
        if (_cursor.isNull(_cursorIndexOfGroupBy)) {
          _tmpGroupBy = null;
        } else {
          _tmpGroupBy = _cursor.getString(_cursorIndexOfGroupBy);
        }
        final Map<String, MenuGraphic> _tmpGraphics;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGraphics)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGraphics);
        }
        _tmpGraphics = __mapMenuGraphicsConverter.to(_tmp_4);
        _item = new MenuTable(_tmpLocalId,_tmpId,_tmpParentId,_tmpStringId,_tmpCreated,_tmpModified,_tmpLastReset,_tmpDescription,_tmpTitle,_tmpTitleLong,_tmpIsHidden,_tmpType,_tmpLayout,_tmpWeight,_tmpGroupBy,_tmpGraphics);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the direct children whose parentId equals the argument, ordered by localId.
  // Grandchildren need further calls with each child's own id.
  @Override
  public List<MenuTable> getSubMenus(final int parentId) {
    // parentId is matched against the argument as an integer; a parent with no children yields an
    // empty list.
    final String _sql = "SELECT * FROM MenuTable WHERE parentId=? ORDER BY localId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfStringId = CursorUtil.getColumnIndexOrThrow(_cursor, "stringId");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfLastReset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReset");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLong = CursorUtil.getColumnIndexOrThrow(_cursor, "titleLong");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGroupBy = CursorUtil.getColumnIndexOrThrow(_cursor, "groupBy");
      final int _cursorIndexOfGraphics = CursorUtil.getColumnIndexOrThrow(_cursor, "graphics");
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpStringId;
        if (_cursor.isNull(_cursorIndexOfStringId)) {
          _tmpStringId = null;
        } else {
          _tmpStringId = _cursor.getString(_cursorIndexOfStringId);
        }
        final Date _tmpCreated;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreated);
        _tmpCreated = __dateConverter.toDate(_tmp);
        final Date _tmpModified;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final Date _tmpLastReset;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfLastReset);
        _tmpLastReset = __dateConverter.toDate(_tmp_2);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTitleLong;
        if (_cursor.isNull(_cursorIndexOfTitleLong)) {
          _tmpTitleLong = null;
        } else {
          _tmpTitleLong = _cursor.getString(_cursorIndexOfTitleLong);
        }
        final boolean _tmpIsHidden;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_3 != 0;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpLayout;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmpLayout = null;
        } else {
          _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpGroupBy;
        if (_cursor.isNull(_cursorIndexOfGroupBy)) {
          _tmpGroupBy = null;
        } else {
          _tmpGroupBy = _cursor.getString(_cursorIndexOfGroupBy);
        }
        final Map<String, MenuGraphic> _tmpGraphics;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGraphics)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGraphics);
        }
        _tmpGraphics = __mapMenuGraphicsConverter.to(_tmp_4);
        _item = new MenuTable(_tmpLocalId,_tmpId,_tmpParentId,_tmpStringId,_tmpCreated,_tmpModified,_tmpLastReset,_tmpDescription,_tmpTitle,_tmpTitleLong,_tmpIsHidden,_tmpType,_tmpLayout,_tmpWeight,_tmpGroupBy,_tmpGraphics);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the row that carries stringId alias and whose type is not the literal 'symlink'. For
  // example, with rows ("x", type "symlink") and ("x", type "page"), alias "x" returns the second.
  // A row whose type is NULL is also excluded, because NULL != 'symlink' is not true in SQL. Only
  // one lookup is made: chains are not followed, and null is returned when no such row exists.
  @Override
  public MenuTable resolveSymlink(final String alias) {
    final String _sql = "SELECT * FROM MenuTable WHERE stringId=? AND type != 'symlink' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alias binds NULL, which the equality test never matches, so the result is null.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfStringId = CursorUtil.getColumnIndexOrThrow(_cursor, "stringId");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfLastReset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReset");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLong = CursorUtil.getColumnIndexOrThrow(_cursor, "titleLong");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfGroupBy = CursorUtil.getColumnIndexOrThrow(_cursor, "groupBy");
      final int _cursorIndexOfGraphics = CursorUtil.getColumnIndexOrThrow(_cursor, "graphics");
      final MenuTable _result;
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpStringId;
        if (_cursor.isNull(_cursorIndexOfStringId)) {
          _tmpStringId = null;
        } else {
          _tmpStringId = _cursor.getString(_cursorIndexOfStringId);
        }
        final Date _tmpCreated;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreated);
        _tmpCreated = __dateConverter.toDate(_tmp);
        final Date _tmpModified;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final Date _tmpLastReset;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfLastReset);
        _tmpLastReset = __dateConverter.toDate(_tmp_2);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTitleLong;
        if (_cursor.isNull(_cursorIndexOfTitleLong)) {
          _tmpTitleLong = null;
        } else {
          _tmpTitleLong = _cursor.getString(_cursorIndexOfTitleLong);
        }
        final boolean _tmpIsHidden;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_3 != 0;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpLayout;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmpLayout = null;
        } else {
          _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpGroupBy;
        if (_cursor.isNull(_cursorIndexOfGroupBy)) {
          _tmpGroupBy = null;
        } else {
          _tmpGroupBy = _cursor.getString(_cursorIndexOfGroupBy);
        }
        final Map<String, MenuGraphic> _tmpGraphics;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGraphics)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGraphics);
        }
        _tmpGraphics = __mapMenuGraphicsConverter.to(_tmp_4);
        _result = new MenuTable(_tmpLocalId,_tmpId,_tmpParentId,_tmpStringId,_tmpCreated,_tmpModified,_tmpLastReset,_tmpDescription,_tmpTitle,_tmpTitleLong,_tmpIsHidden,_tmpType,_tmpLayout,_tmpWeight,_tmpGroupBy,_tmpGraphics);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the caller's query and returns the integer in the first column of the first row, or 0
  // when the query yields no rows. For example, a query whose only row is (5) returns 5. No
  // transaction is opened here, unlike the entity-based delete methods.
  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so only the cursor is closed afterwards; nothing is
    // released back to a pool.
    final Cursor _cursor = DBUtil.query(db, query, false, null);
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

  // Maps every row of an arbitrary query through the lenient mapper, so queries that select only
  // some columns still produce MenuTable objects.
  @Override
  protected List<MenuTable> getAll(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        // Each call looks the column indexes up again from the cursor, because the caller's query
        // decides which columns exist.
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is mapped; any further rows from the caller's query are ignored, and an
  // empty result returns null.
  @Override
  protected MenuTable getSingle(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final MenuTable _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Its body matches getAll: each row goes through the lenient mapper into a list presized to the
  // cursor's count.
  @Override
  protected List<MenuTable> getEntitiesSync(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final List<MenuTable> _result = new ArrayList<MenuTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // An empty list: both converters used here are created by this class itself, so nothing has to
  // be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // getColumnIndex returns -1 for a column the query did not select. Each field then gets a
  // default instead of failing: 0 for ints, false for isHidden, and null for strings, dates and
  // graphics.
  private MenuTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMenuMenuTable(
      Cursor cursor) {
    final MenuTable item;
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfParentId = cursor.getColumnIndex("parentId");
    final int _cursorIndexOfStringId = cursor.getColumnIndex("stringId");
    final int _cursorIndexOfCreated = cursor.getColumnIndex("created");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfLastReset = cursor.getColumnIndex("lastReset");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfTitleLong = cursor.getColumnIndex("titleLong");
    final int _cursorIndexOfIsHidden = cursor.getColumnIndex("isHidden");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfLayout = cursor.getColumnIndex("layout");
    final int _cursorIndexOfWeight = cursor.getColumnIndex("weight");
    final int _cursorIndexOfGroupBy = cursor.getColumnIndex("groupBy");
    final int _cursorIndexOfGraphics = cursor.getColumnIndex("graphics");

    final int _tmpLocalId;
    // Example: for SELECT id, title FROM MenuTable, localId, parentId and weight come back 0,
    // isHidden false, and the dates null, while id and title hold the row's values.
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
    final int _tmpParentId;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId = 0;
    } else {
      _tmpParentId = cursor.getInt(_cursorIndexOfParentId);
    }
    final String _tmpStringId;
    if (_cursorIndexOfStringId == -1) {
      _tmpStringId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfStringId)) {
        _tmpStringId = null;
      } else {
        _tmpStringId = cursor.getString(_cursorIndexOfStringId);
      }
    }
    final Date _tmpCreated;
    // A missing date column gives null without calling DateConverter. A present column is always
    // converted, even when it holds NULL.
    if (_cursorIndexOfCreated == -1) {
      _tmpCreated = null;
    } else {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfCreated);
      _tmpCreated = __dateConverter.toDate(_tmp);
    }
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp_1);
    }
    final Date _tmpLastReset;
    if (_cursorIndexOfLastReset == -1) {
      _tmpLastReset = null;
    } else {
      final long _tmp_2;
      _tmp_2 = cursor.getLong(_cursorIndexOfLastReset);
      _tmpLastReset = __dateConverter.toDate(_tmp_2);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpTitleLong;
    if (_cursorIndexOfTitleLong == -1) {
      _tmpTitleLong = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTitleLong)) {
        _tmpTitleLong = null;
      } else {
        _tmpTitleLong = cursor.getString(_cursorIndexOfTitleLong);
      }
    }
    final boolean _tmpIsHidden;
    // An absent column defaults to not hidden; a present one uses the same nonzero test as the
    // strict readers.
    if (_cursorIndexOfIsHidden == -1) {
      _tmpIsHidden = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsHidden);
      _tmpIsHidden = _tmp_3 != 0;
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
    final String _tmpLayout;
    if (_cursorIndexOfLayout == -1) {
      _tmpLayout = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLayout)) {
        _tmpLayout = null;
      } else {
        _tmpLayout = cursor.getString(_cursorIndexOfLayout);
      }
    }
    final int _tmpWeight;
    if (_cursorIndexOfWeight == -1) {
      _tmpWeight = 0;
    } else {
      _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
    }
    final String _tmpGroupBy;
    if (_cursorIndexOfGroupBy == -1) {
      _tmpGroupBy = null;
    } else {
      if (cursor.isNull(_cursorIndexOfGroupBy)) {
        _tmpGroupBy = null;
      } else {
        _tmpGroupBy = cursor.getString(_cursorIndexOfGroupBy);
      }
    }
    final Map<String, MenuGraphic> _tmpGraphics;
    // The converter is skipped only when the column is absent. When the column is present but
    // NULL, it still receives null, so the two cases can yield different maps.
    if (_cursorIndexOfGraphics == -1) {
      _tmpGraphics = null;
    } else {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfGraphics)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfGraphics);
      }
      _tmpGraphics = __mapMenuGraphicsConverter.to(_tmp_4);
    }
    // Builds the entity from the resolved values, including any defaults chosen above. Callers
    // cannot tell a defaulted 0 or null from a real stored value.
    item =new MenuTable(_tmpLocalId,_tmpId,_tmpParentId,_tmpStringId,_tmpCreated,_tmpModified,_tmpLastReset,_tmpDescription,_tmpTitle,_tmpTitleLong,_tmpIsHidden,_tmpType,_tmpLayout,_tmpWeight,_tmpGroupBy,_tmpGraphics);
    return item;
  }
}
