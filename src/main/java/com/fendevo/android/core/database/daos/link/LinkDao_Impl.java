/*
 * Stores and reads LinkTable rows in SQLite through Room. The constructor builds three statement
 * adapters: insert-or-replace, delete by localId and update by localId. Each write method runs one
 * adapter inside its own transaction. loadLastInMenu runs a fixed query and requires every column,
 * while the protected query methods take a caller-built SupportSQLiteQuery and map rows through a
 * tolerant converter that fills in defaults for absent columns. Dates are stored as longs through
 * one shared DateConverter and booleans as 0/1 integers, and both read paths reverse those
 * mappings.
 */
package com.fendevo.android.core.database.daos.link;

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
import com.fendevo.android.core.database.models.link.LinkTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements the abstract LinkDao methods; the database handed to the constructor also goes to the
 * LinkDao constructor, and every method here uses that same instance.
 */
@SuppressWarnings("unchecked")
public final class LinkDao_Impl extends LinkDao {
  /**
   * Shared by every method for transactions, adapters and queries.
   */
  private final RoomDatabase __db;
  /**
   * Writes the whole entity with INSERT OR REPLACE; used by both insert overloads.
   */
  private final EntityInsertionAdapter<LinkTable> __insertionAdapterOfLinkTable;

  /**
   * Removes one row per entity, matched only by localId.
   */
  private final EntityDeletionOrUpdateAdapter<LinkTable> __deletionAdapterOfLinkTable;

  /**
   * Overwrites every column of the row whose localId equals the entity's localId.
   */
  private final EntityDeletionOrUpdateAdapter<LinkTable> __updateAdapterOfLinkTable;

  /**
   * One converter instance serves both directions: fromDate turns publish, modified and
   * flagModified into the long stored in SQLite, and toDate turns the stored long back into a Date
   * on every read path.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public LinkDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfLinkTable = new EntityInsertionAdapter<LinkTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 for localId, so an entity still holding the
        // default 0 is written without a concrete key, while a nonzero localId that matches a
        // stored row makes OR REPLACE overwrite that row.
        return "INSERT OR REPLACE INTO `LinkTable` (`localId`,`id`,`menuId`,`publish`,`modified`,`status`,`statusString`,`url`,`isResolvable`,`weight`,`title`,`target`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkTable value) {
        // Parameter positions 1 to 16 follow the column list in createQuery, so adding or
        // reordering a column means changing both the SQL and these binds in the same order.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getPublish()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(6, value.getStatus());
        // Nullable string fields are bound with bindNull rather than passed to bindString, so a
        // null title, url, target or statusString is stored as SQL NULL.
        if (value.getStatusString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusString());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; both read paths treat any nonzero value as true.
        _tmp = value.isResolvable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getWeight());
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTarget());
        }
        final int _tmp_1;
        _tmp_1 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        // flagModified goes through the same Date-to-long conversion as publish and modified.
        stmt.bindLong(16, __dateConverter.fromDate(value.getFlagModified()));
      }
    };
    this.__deletionAdapterOfLinkTable = new EntityDeletionOrUpdateAdapter<LinkTable>(__db) {
      @Override
      public String createQuery() {
        // Only the key matters for deletion; every other field of the entity is ignored, and an
        // entity whose localId matches no row deletes nothing.
        return "DELETE FROM `LinkTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfLinkTable = new EntityDeletionOrUpdateAdapter<LinkTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing rows; the
        // WHERE clause matches on localId, so an entity with no stored row changes nothing.
        return "UPDATE OR ABORT `LinkTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`publish` = ?,`modified` = ?,`status` = ?,`statusString` = ?,`url` = ?,`isResolvable` = ?,`weight` = ?,`title` = ?,`target` = ?,`flagOpened` = ?,`flagRead` = ?,`flagFavourite` = ?,`flagModified` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkTable value) {
        // Binds 1 to 16 mirror the insert adapter's order; parameter 17 is the WHERE key.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getPublish()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(6, value.getStatus());
        if (value.getStatusString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusString());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        final int _tmp;
        _tmp = value.isResolvable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getWeight());
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTarget());
        }
        final int _tmp_1;
        _tmp_1 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        stmt.bindLong(16, __dateConverter.fromDate(value.getFlagModified()));
        // Parameter 17 holds the same localId as parameter 1, so the row is found by its current
        // key and keeps it.
        stmt.bindLong(17, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final LinkTable entity) {
    // Checked before the transaction opens, so a call made inside a suspending transaction fails
    // without touching the database.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLinkTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends LinkTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in the list are written in one transaction; if any row fails, the whole batch
      // rolls back and none of it is kept.
      __insertionAdapterOfLinkTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LinkTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's localId and runs the DELETE once.
      __deletionAdapterOfLinkTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LinkTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity inside the single surrounding transaction,
      // so a failure part-way leaves every row in place.
      __deletionAdapterOfLinkTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LinkTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row matching this entity's localId; a missing row is not an error.
      __updateAdapterOfLinkTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends LinkTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated separately but commits together, so either all updates land or none
      // do.
      __updateAdapterOfLinkTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the highest localId for the given menu, or null when the menu has no
   * links.
   */
  @Override
  public LinkTable loadLastInMenu(final int menuId) {
    // DESC puts the highest localId first, so this returns the link inserted last
    // in the menu.
    final String _sql = "SELECT * FROM LinkTable WHERE menuId=? ORDER BY localId DESC LIMIT 1";
    // The statement is drawn from Room's pool with one argument slot and returned to it by
    // release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike the tolerant converter below, this path throws at once if SELECT * lacks any
      // expected column, so a schema change that drops a column fails loudly here.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "publish");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusString");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsResolvable = CursorUtil.getColumnIndexOrThrow(_cursor, "isResolvable");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfFlagOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOpened");
      final int _cursorIndexOfFlagRead = CursorUtil.getColumnIndexOrThrow(_cursor, "flagRead");
      final int _cursorIndexOfFlagFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "flagFavourite");
      final int _cursorIndexOfFlagModified = CursorUtil.getColumnIndexOrThrow(_cursor, "flagModified");
      final LinkTable _result;
      // LIMIT 1 leaves at most one row; an empty cursor, for example a menuId with no links, gives
      // null rather than an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final long _tmp;
        // Dates come back as the raw long and are turned into a Date by the same converter that
        // wrote them.
        _tmp = _cursor.getLong(_cursorIndexOfPublish);
        final Date _tmpPublish;
        _tmpPublish = __dateConverter.toDate(_tmp);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        final Date _tmpModified;
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpStatusString;
        // The isNull check keeps a stored SQL NULL as a Java null instead of reading it with
        // getString.
        if (_cursor.isNull(_cursorIndexOfStatusString)) {
          _tmpStatusString = null;
        } else {
          _tmpStatusString = _cursor.getString(_cursorIndexOfStatusString);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final boolean _tmpIsResolvable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsResolvable);
        // Any nonzero integer becomes true: 1 or 2 give true, only 0 gives false.
        _tmpIsResolvable = _tmp_2 != 0;
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        final boolean _tmpFlagOpened;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFlagOpened);
        _tmpFlagOpened = _tmp_3 != 0;
        final boolean _tmpFlagRead;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFlagRead);
        _tmpFlagRead = _tmp_4 != 0;
        final boolean _tmpFlagFavourite;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFlagFavourite);
        _tmpFlagFavourite = _tmp_5 != 0;
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfFlagModified);
        final Date _tmpFlagModified;
        _tmpFlagModified = __dateConverter.toDate(_tmp_6);
        // Constructor arguments are positional and must stay in the entity's field order.
        _result = new LinkTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpPublish,_tmpModified,_tmpStatus,_tmpStatusString,_tmpUrl,_tmpIsResolvable,_tmpWeight,_tmpTitle,_tmpTarget,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement both run even when mapping throws.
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
      if(_cursor.moveToFirst()) {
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
  protected List<LinkTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LinkTable> _result = new ArrayList<LinkTable>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited exactly once, in the order
      // the query returns them.
      while(_cursor.moveToNext()) {
        final LinkTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected LinkTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LinkTable _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<LinkTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LinkTable> _result = new ArrayList<LinkTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LinkTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(_cursor);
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
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists no converter classes the database must supply, because the DateConverter is created
   * directly as a field here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one entity from the cursor's current row without assuming the query selected every
   * column, so the caller-built queries may return any subset of LinkTable's columns.
   */
  private LinkTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsLinkLinkTable(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks; each flag records whether that
    // column must fall back to a default.
    final boolean _nullIndexOfLocalId = cursor.getColumnIndex("localId") == -1;
    final boolean _nullIndexOfId = cursor.getColumnIndex("id") == -1;
    final boolean _nullIndexOfMenuId = cursor.getColumnIndex("menuId") == -1;
    final boolean _nullIndexOfPublish = cursor.getColumnIndex("publish") == -1;
    final boolean _nullIndexOfModified = cursor.getColumnIndex("modified") == -1;
    final boolean _nullIndexOfStatus = cursor.getColumnIndex("status") == -1;
    final boolean _nullIndexOfStatusString = cursor.getColumnIndex("statusString") == -1;
    final boolean _nullIndexOfUrl = cursor.getColumnIndex("url") == -1;
    final boolean _nullIndexOfIsResolvable = cursor.getColumnIndex("isResolvable") == -1;
    final boolean _nullIndexOfWeight = cursor.getColumnIndex("weight") == -1;
    final boolean _nullIndexOfTitle = cursor.getColumnIndex("title") == -1;
    final boolean _nullIndexOfTarget = cursor.getColumnIndex("target") == -1;
    final boolean _nullIndexOfFlagOpened = cursor.getColumnIndex("flagOpened") == -1;
    final boolean _nullIndexOfFlagRead = cursor.getColumnIndex("flagRead") == -1;
    final boolean _nullIndexOfFlagFavourite = cursor.getColumnIndex("flagFavourite") == -1;
    final boolean _nullIndexOfFlagModified = cursor.getColumnIndex("flagModified") == -1;
    // Index 0 is only a placeholder for absent columns; it is never read, because every read below
    // first checks the matching flag.
    final int _cursorIndexOfLocalId = _nullIndexOfLocalId ? 0 : cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = _nullIndexOfId ? 0 : cursor.getColumnIndex("id");
    final int _cursorIndexOfMenuId = _nullIndexOfMenuId ? 0 : cursor.getColumnIndex("menuId");
    final int _cursorIndexOfPublish = _nullIndexOfPublish ? 0 : cursor.getColumnIndex("publish");
    final int _cursorIndexOfModified = _nullIndexOfModified ? 0 : cursor.getColumnIndex("modified");
    final int _cursorIndexOfStatus = _nullIndexOfStatus ? 0 : cursor.getColumnIndex("status");
    final int _cursorIndexOfStatusString = _nullIndexOfStatusString ? 0 : cursor.getColumnIndex("statusString");
    final int _cursorIndexOfUrl = _nullIndexOfUrl ? 0 : cursor.getColumnIndex("url");
    final int _cursorIndexOfIsResolvable = _nullIndexOfIsResolvable ? 0 : cursor.getColumnIndex("isResolvable");
    final int _cursorIndexOfWeight = _nullIndexOfWeight ? 0 : cursor.getColumnIndex("weight");
    final int _cursorIndexOfTitle = _nullIndexOfTitle ? 0 : cursor.getColumnIndex("title");
    final int _cursorIndexOfTarget = _nullIndexOfTarget ? 0 : cursor.getColumnIndex("target");
    final int _cursorIndexOfFlagOpened = _nullIndexOfFlagOpened ? 0 : cursor.getColumnIndex("flagOpened");
    final int _cursorIndexOfFlagRead = _nullIndexOfFlagRead ? 0 : cursor.getColumnIndex("flagRead");
    final int _cursorIndexOfFlagFavourite = _nullIndexOfFlagFavourite ? 0 : cursor.getColumnIndex("flagFavourite");
    final int _cursorIndexOfFlagModified = _nullIndexOfFlagModified ? 0 : cursor.getColumnIndex("flagModified");
    final int _tmpLocalId;
    // Absent columns fall back to 0 for ints, null for Dates and strings, and false for booleans.
    // For example, SELECT localId, title FROM LinkTable gives an entity with id 0, publish null
    // and all flags false.
    if (_nullIndexOfLocalId) {
      _tmpLocalId = 0;
    } else {
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
    }
    final int _tmpId;
    if (_nullIndexOfId) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final int _tmpMenuId;
    if (_nullIndexOfMenuId) {
      _tmpMenuId = 0;
    } else {
      _tmpMenuId = cursor.getInt(_cursorIndexOfMenuId);
    }
    final Date _tmpPublish;
    // An absent date column yields null without calling the converter; a present one always goes
    // through toDate.
    if (_nullIndexOfPublish) {
      _tmpPublish = null;
    } else {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfPublish);
      _tmpPublish = __dateConverter.toDate(_tmp);
    }
    final Date _tmpModified;
    if (_nullIndexOfModified) {
      _tmpModified = null;
    } else {
      final long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp_1);
    }
    final int _tmpStatus;
    if (_nullIndexOfStatus) {
      _tmpStatus = 0;
    } else {
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
    }
    final String _tmpStatusString;
    if (_nullIndexOfStatusString) {
      _tmpStatusString = null;
    } else {
      // A present column holding SQL NULL still gives null, so absence and NULL end in the same
      // value for string fields.
      if (cursor.isNull(_cursorIndexOfStatusString)) {
        _tmpStatusString = null;
      } else {
        _tmpStatusString = cursor.getString(_cursorIndexOfStatusString);
      }
    }
    final String _tmpUrl;
    if (_nullIndexOfUrl) {
      _tmpUrl = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      }
    }
    final boolean _tmpIsResolvable;
    if (_nullIndexOfIsResolvable) {
      // A missing isResolvable column reads as false, the same value a stored 0 produces.
      _tmpIsResolvable = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsResolvable);
      _tmpIsResolvable = _tmp_2 != 0;
    }
    final int _tmpWeight;
    if (_nullIndexOfWeight) {
      _tmpWeight = 0;
    } else {
      _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
    }
    final String _tmpTitle;
    if (_nullIndexOfTitle) {
      _tmpTitle = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpTarget;
    if (_nullIndexOfTarget) {
      _tmpTarget = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTarget)) {
        _tmpTarget = null;
      } else {
        _tmpTarget = cursor.getString(_cursorIndexOfTarget);
      }
    }
    final boolean _tmpFlagOpened;
    if (_nullIndexOfFlagOpened) {
      _tmpFlagOpened = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfFlagOpened);
      _tmpFlagOpened = _tmp_3 != 0;
    }
    final boolean _tmpFlagRead;
    if (_nullIndexOfFlagRead) {
      _tmpFlagRead = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfFlagRead);
      _tmpFlagRead = _tmp_4 != 0;
    }
    final boolean _tmpFlagFavourite;
    if (_nullIndexOfFlagFavourite) {
      _tmpFlagFavourite = false;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfFlagFavourite);
      _tmpFlagFavourite = _tmp_5 != 0;
    }
    final Date _tmpFlagModified;
    if (_nullIndexOfFlagModified) {
      _tmpFlagModified = null;
    } else {
      final long _tmp_6;
      _tmp_6 = cursor.getLong(_cursorIndexOfFlagModified);
      // flagModified follows the same rule as publish and modified: null if absent, otherwise
      // converted from the stored long.
      _tmpFlagModified = __dateConverter.toDate(_tmp_6);
    }
    // Arguments are passed by position, so their order must match the LinkTable constructor and
    // the order used in loadLastInMenu.
    return new LinkTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpPublish,_tmpModified,_tmpStatus,_tmpStatusString,_tmpUrl,_tmpIsResolvable,_tmpWeight,_tmpTitle,_tmpTarget,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified);
  }
}
