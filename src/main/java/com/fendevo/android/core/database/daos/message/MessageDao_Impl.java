/*
 * Stores and reads MessageTable rows in SQLite through Room. Three statement adapters are built
 * once in the constructor: an INSERT OR REPLACE, a DELETE keyed on localId and an UPDATE OR ABORT
 * keyed on localId. Each public write method wraps one adapter call in its own transaction.
 * loadLastInMenu binds a menu id and maps the newest matching row by column name. The protected
 * query methods run a SupportSQLiteQuery supplied by the caller, then either map rows through one
 * shared cursor-to-entity helper or read a single integer. One DateConverter instance serves every
 * write binding and every read mapping, and booleans are stored as 1 or 0.
 */
package com.fendevo.android.core.database.daos.message;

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
import com.fendevo.android.core.database.models.message.MessageTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * DAO for MessageTable. Every method here works synchronously on the calling thread, opening
 * cursors or transactions and blocking until the database work finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
  // Database handle used for every transaction and query. The same instance is handed to the
  // superclass and to each adapter, so all statements run against one database.
  private final RoomDatabase __db;

  // Shared by every bind and every read below. Date fields go to SQLite as the long that fromDate
  // returns and come back through toDate, so the two directions must stay consistent with each
  // other.
  private final DateConverter __dateConverter = new DateConverter();

  // Builds and binds the INSERT OR REPLACE statement used by both insert overloads.
  private final EntityInsertionAdapter<MessageTable> __insertionAdapterOfMessageTable;

  // Binds only localId, so a deletion matches by that key alone and ignores every other field of
  // the passed entity.
  private final EntityDeletionOrUpdateAdapter<MessageTable> __deletionAdapterOfMessageTable;

  // Rewrites all 21 columns of the row whose localId equals the entity's localId.
  private final EntityDeletionOrUpdateAdapter<MessageTable> __updateAdapterOfMessageTable;

  public MessageDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    // The column order in the INSERT list fixes the bind positions 1 to 21 below. Adding or moving
    // a column means changing this SQL, both bind methods, both read paths and the MessageTable
    // constructor calls together.
    this.__insertionAdapterOfMessageTable = new EntityInsertionAdapter<MessageTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a localId of 0 as NULL: an entity with localId 0 inserts NULL in that
        // column, while localId 7 is written as 7. OR REPLACE means a row that clashes on a unique
        // or primary key, such as an existing localId 7, is deleted and replaced rather than
        // making the insert fail.
        return "INSERT OR REPLACE INTO `MessageTable` (`localId`,`id`,`menuId`,`modified`,`published`,`title`,`author`,`content`,`moreAvailable`,`wasPush`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`,`status`,`thumbnailHash`,`featureHash`,`feedbackCount`,`feedbackReadEnabled`,`feedbackWriteEnabled`,`isPinned`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageTable value) {
        // Position 1 feeds the nullif above, so the raw localId, including 0, is bound unchanged
        // here.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        // modified, published and flagModified all pass through fromDate and are bound as longs.
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
        // Each nullable string needs an explicit bindNull branch, because bindString takes only a
        // non-null value.
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        // Booleans are bound as 1 for true and 0 for false. The readers treat any non-zero value
        // as true.
        final int _tmp_2;
        _tmp_2 = value.getMoreAvailable() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getWasPush() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        stmt.bindLong(14, __dateConverter.fromDate(value.getFlagModified()));
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumbnailHash());
        }
        if (value.getFeatureHash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFeatureHash());
        }
        // feedbackCount is a plain int, so it is bound directly with no null branch.
        stmt.bindLong(18, value.getFeedbackCount());
        final int _tmp_8;
        _tmp_8 = value.getFeedbackReadEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getFeedbackWriteEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isPinned() ? 1 : 0;
        stmt.bindLong(21, _tmp_10);
      }
    };
    this.__deletionAdapterOfMessageTable = new EntityDeletionOrUpdateAdapter<MessageTable>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the row removed is the one whose localId equals the entity's.
        // A localId that matches no row deletes nothing.
        return "DELETE FROM `MessageTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfMessageTable = new EntityDeletionOrUpdateAdapter<MessageTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement, undo its own change and
        // raise an error. The transaction opened in update is then rolled back as well, because
        // setTransactionSuccessful is never reached.
        return "UPDATE OR ABORT `MessageTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`modified` = ?,`published` = ?,`title` = ?,`author` = ?,`content` = ?,`moreAvailable` = ?,`wasPush` = ?,`flagOpened` = ?,`flagRead` = ?,`flagFavourite` = ?,`flagModified` = ?,`status` = ?,`thumbnailHash` = ?,`featureHash` = ?,`feedbackCount` = ?,`feedbackReadEnabled` = ?,`feedbackWriteEnabled` = ?,`isPinned` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageTable value) {
        // Positions 1 to 21 mirror the insert binding but without nullif, so a localId of 0 is
        // written here as 0.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        stmt.bindLong(4, __dateConverter.fromDate(value.getModified()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getPublished()));
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        final int _tmp_2;
        _tmp_2 = value.getMoreAvailable() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getWasPush() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        stmt.bindLong(14, __dateConverter.fromDate(value.getFlagModified()));
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumbnailHash());
        }
        if (value.getFeatureHash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFeatureHash());
        }
        stmt.bindLong(18, value.getFeedbackCount());
        final int _tmp_8;
        _tmp_8 = value.getFeedbackReadEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getFeedbackWriteEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isPinned() ? 1 : 0;
        stmt.bindLong(21, _tmp_10);
        // Position 22 is the WHERE key and takes the same localId as position 1. The update
        // therefore targets the row holding the entity's current localId and leaves that key
        // unchanged. An entity whose localId matches no row updates nothing.
        stmt.bindLong(22, value.getLocalId());
      }
    };
  }

  // Runs one insert in its own transaction. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction in finally rolls the change back.
  @Override
  public void insert(final MessageTable entity) {
    // Fails fast when the thread is inside one of Room's suspending transactions, where this
    // blocking transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go in under one transaction. A failure on the third of five rows therefore also
  // rolls back the first two. An empty list commits with no change.
  @Override
  public void insert(final List<? extends MessageTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by localId inside its own transaction. The row count that handle returns is not passed
  // back to the caller.
  @Override
  public void delete(final MessageTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the bound DELETE once per entity within this one transaction, so the
  // deletions succeed or roll back together.
  @Override
  public void delete(final List<? extends MessageTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the matching row inside a transaction. The affected-row count from handle is dropped,
  // so callers cannot tell from this method whether any row matched.
  @Override
  public void update(final MessageTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity under one transaction, so a constraint failure on any of them rolls back
  // the ones already updated.
  @Override
  public void update(final List<? extends MessageTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row in the given menu with the largest localId, or null if the menu has no rows.
  // If menu 3 holds rows with localId 4, 9 and 12, loadLastInMenu(3) returns the row with localId
  // 12.
  @Override
  public MessageTable loadLastInMenu(final int menuId) {
    final String _sql = "SELECT * FROM MessageTable WHERE menuId=? ORDER BY localId DESC LIMIT 1";
    // Acquires a pooled statement with one argument slot. It is released in finally so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    // The false argument skips Room's cursor-copy step, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups use getColumnIndexOrThrow, so a result missing any of the 21 columns throws
      // here. The shared row mapper below instead falls back to default values.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMoreAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "moreAvailable");
      final int _cursorIndexOfWasPush = CursorUtil.getColumnIndexOrThrow(_cursor, "wasPush");
      final int _cursorIndexOfFlagOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOpened");
      final int _cursorIndexOfFlagRead = CursorUtil.getColumnIndexOrThrow(_cursor, "flagRead");
      final int _cursorIndexOfFlagFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "flagFavourite");
      final int _cursorIndexOfFlagModified = CursorUtil.getColumnIndexOrThrow(_cursor, "flagModified");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfThumbnailHash = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailHash");
      final int _cursorIndexOfFeatureHash = CursorUtil.getColumnIndexOrThrow(_cursor, "featureHash");
      final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackCount");
      final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackReadEnabled");
      final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackWriteEnabled");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final MessageTable _result;
      // Only the first row is read; LIMIT 1 already keeps the result to at most one row.
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final Date _tmpModified;
        // Each date column is read as a long and turned back into a Date by toDate, mirroring the
        // fromDate call in the bind step.
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp);
        final Date _tmpPublished;
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfPublished);
        _tmpPublished = __dateConverter.toDate(_tmp_1);
        final String _tmpTitle;
        // A stored NULL is detected with isNull before getString, so a NULL title becomes null in
        // the entity.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpMoreAvailable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMoreAvailable);
        // Any non-zero integer counts as true: a stored 1 or 2 both read as true, and only 0 reads
        // as false.
        _tmpMoreAvailable = _tmp_2 != 0;
        final boolean _tmpWasPush;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWasPush);
        _tmpWasPush = _tmp_3 != 0;
        final boolean _tmpFlagOpened;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFlagOpened);
        _tmpFlagOpened = _tmp_4 != 0;
        final boolean _tmpFlagRead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFlagRead);
        _tmpFlagRead = _tmp_5 != 0;
        final boolean _tmpFlagFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFlagFavourite);
        _tmpFlagFavourite = _tmp_6 != 0;
        final Date _tmpFlagModified;
        final Long _tmp_7;
        _tmp_7 = _cursor.getLong(_cursorIndexOfFlagModified);
        _tmpFlagModified = __dateConverter.toDate(_tmp_7);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpThumbnailHash;
        if (_cursor.isNull(_cursorIndexOfThumbnailHash)) {
          _tmpThumbnailHash = null;
        } else {
          _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        }
        final String _tmpFeatureHash;
        if (_cursor.isNull(_cursorIndexOfFeatureHash)) {
          _tmpFeatureHash = null;
        } else {
          _tmpFeatureHash = _cursor.getString(_cursorIndexOfFeatureHash);
        }
        final int _tmpFeedbackCount;
        _tmpFeedbackCount = _cursor.getInt(_cursorIndexOfFeedbackCount);
        final boolean _tmpFeedbackReadEnabled;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
        _tmpFeedbackReadEnabled = _tmp_8 != 0;
        final boolean _tmpFeedbackWriteEnabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
        _tmpFeedbackWriteEnabled = _tmp_9 != 0;
        final boolean _tmpIsPinned;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = _tmp_10 != 0;
        // Arguments follow the same column order as the INSERT list.
        _result = new MessageTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeatureHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled,_tmpIsPinned);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, so neither is
      // held past this call.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the supplied query and returns the integer in the first column of its first row, or 0
  // when the query yields no rows. The number returned is whatever value the query's result set
  // places first.
  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is opened without a copy step or cancellation signal, the same way as in the
    // other query methods.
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

  // Maps every row of the supplied query to a MessageTable, in cursor order. A query with no rows
  // gives an empty list, not null.
  @Override
  protected List<MessageTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The capacity is presized from getCount, so the list does not grow during the loop.
      final List<MessageTable> _result = new ArrayList<MessageTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps only the first row of the supplied query and returns null when there is none. Any further
  // rows are ignored.
  @Override
  protected MessageTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MessageTable _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Uses the same mapping as getAll: each row of the supplied query becomes one entity, in cursor
  // order, and an empty result gives an empty list.
  @Override
  protected List<MessageTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MessageTable> _result = new ArrayList<MessageTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Like deleteAll, returns the integer in the first column of the first row of the supplied
  // query, or 0 when there are no rows.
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

  // Reports no converter classes. Date conversion here goes through the instance held in
  // __dateConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row to a MessageTable, looking up each column by name with
  // getColumnIndex, which returns -1 for a column the query did not select. Missing columns fall
  // back to defaults instead of failing: ints become 0, booleans false, and dates and strings
  // null. A query selecting only localId and title yields menuId 0, modified null and every flag
  // false. The lookups are repeated on each call, so once per row.
  private MessageTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsMessageMessageTable(
      final Cursor cursor) {
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMenuId = cursor.getColumnIndex("menuId");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfPublished = cursor.getColumnIndex("published");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfAuthor = cursor.getColumnIndex("author");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfMoreAvailable = cursor.getColumnIndex("moreAvailable");
    final int _cursorIndexOfWasPush = cursor.getColumnIndex("wasPush");
    final int _cursorIndexOfFlagOpened = cursor.getColumnIndex("flagOpened");
    final int _cursorIndexOfFlagRead = cursor.getColumnIndex("flagRead");
    final int _cursorIndexOfFlagFavourite = cursor.getColumnIndex("flagFavourite");
    final int _cursorIndexOfFlagModified = cursor.getColumnIndex("flagModified");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfThumbnailHash = cursor.getColumnIndex("thumbnailHash");
    final int _cursorIndexOfFeatureHash = cursor.getColumnIndex("featureHash");
    final int _cursorIndexOfFeedbackCount = cursor.getColumnIndex("feedbackCount");
    final int _cursorIndexOfFeedbackReadEnabled = cursor.getColumnIndex("feedbackReadEnabled");
    final int _cursorIndexOfFeedbackWriteEnabled = cursor.getColumnIndex("feedbackWriteEnabled");
    final int _cursorIndexOfIsPinned = cursor.getColumnIndex("isPinned");
    final int _tmpLocalId;
    // A missing localId yields 0, which the insert statement would bind as NULL through nullif.
    _tmpLocalId = _cursorIndexOfLocalId == -1 ? 0 : cursor.getInt(_cursorIndexOfLocalId);
    final int _tmpId;
    _tmpId = _cursorIndexOfId == -1 ? 0 : cursor.getInt(_cursorIndexOfId);
    final int _tmpMenuId;
    _tmpMenuId = _cursorIndexOfMenuId == -1 ? 0 : cursor.getInt(_cursorIndexOfMenuId);
    final Date _tmpModified;
    // A date column left out of the query becomes null instead of being converted from a number.
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final Long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }
    final Date _tmpPublished;
    if (_cursorIndexOfPublished == -1) {
      _tmpPublished = null;
    } else {
      final Long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfPublished);
      _tmpPublished = __dateConverter.toDate(_tmp_1);
    }
    final String _tmpTitle;
    // The -1 test comes first so that isNull is only called with a valid column index. A title
    // that is absent or NULL both become null.
    if (_cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpAuthor;
    if (_cursorIndexOfAuthor == -1 || cursor.isNull(_cursorIndexOfAuthor)) {
      _tmpAuthor = null;
    } else {
      _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
    }
    final String _tmpContent;
    if (_cursorIndexOfContent == -1 || cursor.isNull(_cursorIndexOfContent)) {
      _tmpContent = null;
    } else {
      _tmpContent = cursor.getString(_cursorIndexOfContent);
    }
    final boolean _tmpMoreAvailable;
    // Booleans default to false when absent. Otherwise any non-zero stored value reads as true.
    if (_cursorIndexOfMoreAvailable == -1) {
      _tmpMoreAvailable = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfMoreAvailable);
      _tmpMoreAvailable = _tmp_2 != 0;
    }
    final boolean _tmpWasPush;
    if (_cursorIndexOfWasPush == -1) {
      _tmpWasPush = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfWasPush);
      _tmpWasPush = _tmp_3 != 0;
    }
    final boolean _tmpFlagOpened;
    if (_cursorIndexOfFlagOpened == -1) {
      _tmpFlagOpened = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfFlagOpened);
      _tmpFlagOpened = _tmp_4 != 0;
    }
    final boolean _tmpFlagRead;
    if (_cursorIndexOfFlagRead == -1) {
      _tmpFlagRead = false;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfFlagRead);
      _tmpFlagRead = _tmp_5 != 0;
    }
    final boolean _tmpFlagFavourite;
    if (_cursorIndexOfFlagFavourite == -1) {
      _tmpFlagFavourite = false;
    } else {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfFlagFavourite);
      _tmpFlagFavourite = _tmp_6 != 0;
    }
    final Date _tmpFlagModified;
    // flagModified follows the same rule as the other dates: null when absent, otherwise converted
    // by toDate.
    if (_cursorIndexOfFlagModified == -1) {
      _tmpFlagModified = null;
    } else {
      final Long _tmp_7;
      _tmp_7 = cursor.getLong(_cursorIndexOfFlagModified);
      _tmpFlagModified = __dateConverter.toDate(_tmp_7);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    final String _tmpThumbnailHash;
    if (_cursorIndexOfThumbnailHash == -1 || cursor.isNull(_cursorIndexOfThumbnailHash)) {
      _tmpThumbnailHash = null;
    } else {
      _tmpThumbnailHash = cursor.getString(_cursorIndexOfThumbnailHash);
    }
    final String _tmpFeatureHash;
    if (_cursorIndexOfFeatureHash == -1 || cursor.isNull(_cursorIndexOfFeatureHash)) {
      _tmpFeatureHash = null;
    } else {
      _tmpFeatureHash = cursor.getString(_cursorIndexOfFeatureHash);
    }
    final int _tmpFeedbackCount;
    // An absent feedbackCount becomes 0, the same as the int key columns.
    if (_cursorIndexOfFeedbackCount == -1) {
      _tmpFeedbackCount = 0;
    } else {
      _tmpFeedbackCount = cursor.getInt(_cursorIndexOfFeedbackCount);
    }
    final boolean _tmpFeedbackReadEnabled;
    if (_cursorIndexOfFeedbackReadEnabled == -1) {
      _tmpFeedbackReadEnabled = false;
    } else {
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
      _tmpFeedbackReadEnabled = _tmp_8 != 0;
    }
    final boolean _tmpFeedbackWriteEnabled;
    if (_cursorIndexOfFeedbackWriteEnabled == -1) {
      _tmpFeedbackWriteEnabled = false;
    } else {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
      _tmpFeedbackWriteEnabled = _tmp_9 != 0;
    }
    final boolean _tmpIsPinned;
    if (_cursorIndexOfIsPinned == -1) {
      _tmpIsPinned = false;
    } else {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfIsPinned);
      _tmpIsPinned = _tmp_10 != 0;
    }
    // Arguments are passed in the constructor's positional order, which matches the INSERT column
    // list. Keep the two in step when columns change.
    final MessageTable _cursorResult = new MessageTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeatureHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled,_tmpIsPinned);
    return _cursorResult;
  }
}
