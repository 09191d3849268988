/*
 * Stores and reads EventTable rows in a Room database, implementing the abstract EventDao with
 * fixed SQL statements and hand-written cursor-to-object mapping. Writes go through three
 * statement adapters built once in the constructor. All of them share one DateConverter, which
 * turns Date fields into longs on the way in and back into Date objects on the way out, while
 * booleans travel as 1 or 0. Each write method wraps its adapter call in its own transaction, so a
 * list write commits or rolls back as a single unit. The typed queries bind arguments into a
 * pooled RoomSQLiteQuery and read every column by name, while the raw-query methods take a
 * caller-built SupportSQLiteQuery and map rows through a private converter that fills missing
 * columns with defaults.
 */
package com.fendevo.android.core.database.daos.event;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.converters.DateConverter;
import com.fendevo.android.core.database.models.event.EventTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl extends EventDao {
  // Database that every statement, transaction and cursor here goes through; the same instance is
  // passed to the superclass and to each adapter.
  private final RoomDatabase __db;

  // Compiles and binds the INSERT OR REPLACE statement covering all twenty columns; both insert
  // overloads use it.
  private final EntityInsertionAdapter<EventTable> __insertionAdapterOfEventTable;

  // Binds only localId, so a delete matches rows by that column alone and ignores every other
  // field of the entity passed in.
  private final EntityDeletionOrUpdateAdapter<EventTable> __deletionAdapterOfEventTable;

  // Rewrites all twenty columns of the row whose localId equals the entity's own localId.
  private final EntityDeletionOrUpdateAdapter<EventTable> __updateAdapterOfEventTable;

  // One converter instance used for every Date bind and every Date read in this class, so inserts,
  // updates, query arguments and mapped results all share the same long encoding.
  private final DateConverter __dateConverter = new DateConverter();

  // Builds the three adapters once; each compiles its SQL from createQuery and fills placeholders
  // in bind, so the column order in the SQL text and the index order in bind must be changed
  // together or values land in the wrong columns.
  public EventDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfEventTable = new EntityInsertionAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound localId of 0 into SQL NULL and passes any other value through
        // unchanged; OR REPLACE means a row that clashes on a unique or primary key is removed and
        // the new one written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `EventTable` (`localId`,`id`,`menuId`,`modified`,`published`,`date`,`title`,`author`,`content`,`moreAvailable`,`wasPush`,`flagOpened`,`flagRead`,`flagFavourite`,`flagModified`,`status`,`thumbnailHash`,`feedbackCount`,`feedbackReadEnabled`,`feedbackWriteEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        // Placeholder 1 is the nullif argument, so an entity whose localId is 0 is inserted with
        // no explicit localId value, while any other number is written as given.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        // Dates go through the shared converter; fromDate yields a primitive long, so placeholders
        // 4, 5, 6 and 15 always receive a number from this code and never an explicit NULL.
        final long _tmp;
        _tmp = __dateConverter.fromDate(value.getModified());
        stmt.bindLong(4, _tmp);
        final long _tmp_1;
        _tmp_1 = __dateConverter.fromDate(value.getPublished());
        stmt.bindLong(5, _tmp_1);
        final long _tmp_2;
        // date is the column both cutoff queries below compare against, using this same long
        // encoding.
        _tmp_2 = __dateConverter.fromDate(value.getDate());
        stmt.bindLong(6, _tmp_2);
        // Text columns get an explicit NULL when the getter returns null, so bindString is only
        // ever handed a real string.
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        // Booleans are stored as 1 for true and 0 for false; the readers below treat any non-zero
        // stored value as true.
        final int _tmp_3;
        _tmp_3 = value.getMoreAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getWasPush() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        final long _tmp_8;
        _tmp_8 = __dateConverter.fromDate(value.getFlagModified());
        stmt.bindLong(15, _tmp_8);
        // status is the column the filtered queries test with status != ?, and a row stored with
        // NULL here never passes that test.
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailHash());
        }
        // feedbackCount is an int widened to long for binding; there is no range check on it.
        stmt.bindLong(18, value.getFeedbackCount());
        final int _tmp_9;
        _tmp_9 = value.getFeedbackReadEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getFeedbackWriteEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_10);
      }
    };
    this.__deletionAdapterOfEventTable = new EntityDeletionOrUpdateAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        // Only one placeholder, so two entities carrying the same localId delete the same row, and
        // a localId with no matching row deletes nothing without raising an error.
        return "DELETE FROM `EventTable` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfEventTable = new EntityDeletionOrUpdateAdapter<EventTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, which in the update
        // wrappers skips setTransactionSuccessful and rolls the whole transaction back. The WHERE
        // clause and the SET of localId take the same value, so this path never changes a row's
        // key.
        return "UPDATE OR ABORT `EventTable` SET `localId` = ?,`id` = ?,`menuId` = ?,`modified` = ?,`published` = ?,`date` = ?,`title` = ?,`author` = ?,`content` = ?,`moreAvailable` = ?,`wasPush` = ?,`flagOpened` = ?,`flagRead` = ?,`flagFavourite` = ?,`flagModified` = ?,`status` = ?,`thumbnailHash` = ?,`feedbackCount` = ?,`feedbackReadEnabled` = ?,`feedbackWriteEnabled` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTable value) {
        // Placeholders 1 to 20 mirror the insert binding column for column but without nullif, so
        // a localId of 0 is written as 0 and only matches a row whose stored localId is 0.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenuId());
        final long _tmp;
        _tmp = __dateConverter.fromDate(value.getModified());
        stmt.bindLong(4, _tmp);
        final long _tmp_1;
        _tmp_1 = __dateConverter.fromDate(value.getPublished());
        stmt.bindLong(5, _tmp_1);
        final long _tmp_2;
        _tmp_2 = __dateConverter.fromDate(value.getDate());
        stmt.bindLong(6, _tmp_2);
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        final int _tmp_3;
        _tmp_3 = value.getMoreAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getWasPush() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFlagOpened() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFlagRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getFlagFavourite() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        final long _tmp_8;
        _tmp_8 = __dateConverter.fromDate(value.getFlagModified());
        stmt.bindLong(15, _tmp_8);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailHash());
        }
        stmt.bindLong(18, value.getFeedbackCount());
        final int _tmp_9;
        _tmp_9 = value.getFeedbackReadEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getFeedbackWriteEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_10);
        // Placeholder 21 feeds the WHERE clause from the same getter as placeholder 1, keeping the
        // matched key and the written key equal.
        stmt.bindLong(21, value.getLocalId());
      }
    };
  }

  // Inserts one entity inside its own transaction; with OR REPLACE an existing row that clashes on
  // a key is replaced rather than causing a failure.
  @Override
  public void insert(final EventTable entity) {
    // Room's guard that has to run before any blocking database work; it throws if this call is
    // made where a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back, so nothing is written and the exception reaches the caller.
      __insertionAdapterOfEventTable.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are written inside one transaction: if any row fails, rows already inserted by
  // this call are rolled back as well. An empty list opens and commits a transaction that writes
  // nothing.
  @Override
  public void insert(final List<? extends EventTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose localId matches the entity's; the affected-row count from handle is
  // dropped, so the caller cannot tell whether a row matched.
  @Override
  public void delete(final EventTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the localId delete once per entity within this one transaction, so either
  // every matching row goes or none do.
  @Override
  public void delete(final List<? extends EventTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row matching the entity's localId; a localId with no row updates nothing and is
  // not reported.
  @Override
  public void update(final EventTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every entity is updated within one transaction; a constraint failure on any of them aborts and
  // rolls back all earlier updates from this call.
  @Override
  public void update(final List<? extends EventTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns observable rows of one menu whose date is on or after the cutoff and whose status
  // differs from the given value, ordered by localId ascending. Arguments are bound once here, and
  // the returned LiveData reruns that same bound query whenever a write invalidates EventTable
  // while it has active observers.
  @Override
  public LiveData<List<EventTable>> getEntitiesFiltered(final int menuId, final Date dateMonthAgo,
      final String statusDeleted) {
    // Ordinary SQL comparison rules apply: rows with a NULL status never pass status != ?, and a
    // null statusDeleted binds NULL so no row passes at all. A row whose date encodes to exactly
    // the cutoff's long is included because of >=.
    final String _sql = "SELECT * FROM EventTable WHERE menuId=? AND date >= ? AND status != ? ORDER BY localId ASC";
    // Takes a statement from Room's pool sized for three placeholders; it must be released exactly
    // once, and here that happens in the Callable's finalize, since the LiveData may rerun the
    // query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // _argIndex steps 1, 2, 3 in the same order as the placeholders in _sql.
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    final long _tmp;
    // The cutoff is encoded with the same converter used on insert, so SQL compares longs of one
    // encoding.
    _tmp = __dateConverter.fromDate(dateMonthAgo);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    if (statusDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, statusDeleted);
    }
    // The table list tells the invalidation tracker which writes trigger a rerun; false means each
    // run of the Callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EventTable"}, false, new Callable<List<EventTable>>() {
      @Override
      public List<EventTable> call() throws Exception {
        // false and null mean the cursor is not copied into memory first and no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run; the OrThrow form makes a missing
          // column fail the run instead of reading the wrong data.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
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
          final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackCount");
          final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackReadEnabled");
          final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackWriteEnabled");
          // getCount sizes the list up front; when no rows match, the result is an empty list, not
          // null.
          final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventTable _item;
            final int _tmpLocalId;
            // localId, id and menuId are read back as int even though they were bound through
            // bindLong.
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpMenuId;
            _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
            final Date _tmpModified;
            final long _tmp;
            // Date columns are read without a NULL check and handed to toDate as a long.
            _tmp = _cursor.getLong(_cursorIndexOfModified);
            _tmpModified = __dateConverter.toDate(_tmp);
            final Date _tmpPublished;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfPublished);
            _tmpPublished = __dateConverter.toDate(_tmp_1);
            final Date _tmpDate;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate = __dateConverter.toDate(_tmp_2);
            final String _tmpTitle;
            // Text columns keep SQL NULL as Java null instead of turning it into an empty string.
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMoreAvailable);
            // Any non-zero stored value maps to true; for example, a stored 2 reads as true and a
            // stored 0 reads as false.
            _tmpMoreAvailable = _tmp_3 != 0;
            final boolean _tmpWasPush;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWasPush);
            _tmpWasPush = _tmp_4 != 0;
            final boolean _tmpFlagOpened;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFlagOpened);
            _tmpFlagOpened = _tmp_5 != 0;
            final boolean _tmpFlagRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFlagRead);
            _tmpFlagRead = _tmp_6 != 0;
            final boolean _tmpFlagFavourite;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfFlagFavourite);
            _tmpFlagFavourite = _tmp_7 != 0;
            final Date _tmpFlagModified;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlagModified);
            _tmpFlagModified = __dateConverter.toDate(_tmp_8);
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
            final int _tmpFeedbackCount;
            _tmpFeedbackCount = _cursor.getInt(_cursorIndexOfFeedbackCount);
            final boolean _tmpFeedbackReadEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
            _tmpFeedbackReadEnabled = _tmp_9 != 0;
            final boolean _tmpFeedbackWriteEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
            _tmpFeedbackWriteEnabled = _tmp_10 != 0;
            // Arguments must follow the order of EventTable's constructor; swapping two fields of
            // the same type, such as two of the flags, would still compile but mix up the data.
            _item = new EventTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpDate,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after every run, while the statement stays acquired so the next
          // invalidation can rerun it.
          _cursor.close();
        }
      }

      // finalize runs only at garbage collection, so the statement stays out of the pool for as
      // long as this Callable, held by the LiveData, is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query and row mapping as getEntitiesFiltered, but it runs once on the calling thread and
  // returns a plain list, with the same NULL rules for status and the same inclusive cutoff.
  @Override
  public List<EventTable> getEntitiesFilteredSync(final int menuId, final Date dateMonthAgo,
      final String statusDeleted) {
    final String _sql = "SELECT * FROM EventTable WHERE menuId=? AND date >= ? AND status != ? ORDER BY localId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    final long _tmp;
    _tmp = __dateConverter.fromDate(dateMonthAgo);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    if (statusDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, statusDeleted);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the bound query immediately; the cursor and the statement are both given back in the
    // finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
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
      final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackCount");
      final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackReadEnabled");
      final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackWriteEnabled");
      // An empty result gives an empty list, never null.
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final Date _tmpModified;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final Date _tmpPublished;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPublished);
        _tmpPublished = __dateConverter.toDate(_tmp_2);
        final Date _tmpDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_3);
        final String _tmpTitle;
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMoreAvailable);
        _tmpMoreAvailable = _tmp_4 != 0;
        final boolean _tmpWasPush;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWasPush);
        _tmpWasPush = _tmp_5 != 0;
        final boolean _tmpFlagOpened;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFlagOpened);
        _tmpFlagOpened = _tmp_6 != 0;
        final boolean _tmpFlagRead;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFlagRead);
        _tmpFlagRead = _tmp_7 != 0;
        final boolean _tmpFlagFavourite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFlagFavourite);
        _tmpFlagFavourite = _tmp_8 != 0;
        final Date _tmpFlagModified;
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFlagModified);
        _tmpFlagModified = __dateConverter.toDate(_tmp_9);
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
        final int _tmpFeedbackCount;
        _tmpFeedbackCount = _cursor.getInt(_cursorIndexOfFeedbackCount);
        final boolean _tmpFeedbackReadEnabled;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
        _tmpFeedbackReadEnabled = _tmp_10 != 0;
        final boolean _tmpFeedbackWriteEnabled;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
        _tmpFeedbackWriteEnabled = _tmp_11 != 0;
        _item = new EventTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpDate,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement returns to the pool; once released, the statement
      // may be handed to another query, so nothing may touch it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row of the menu with the highest localId, or null when the menu has none; for
  // example, rows with localId 3, 7 and 5 in menu 2 give row 7. Dates and status play no part.
  @Override
  public EventTable loadLastInMenu(final int menuId) {
    // ORDER BY localId DESC with LIMIT 1 makes the database pick the single top row, so only one
    // row is ever mapped.
    final String _sql = "SELECT * FROM EventTable WHERE menuId=? ORDER BY localId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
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
      final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackCount");
      final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackReadEnabled");
      final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackWriteEnabled");
      final EventTable _result;
      // When moveToFirst returns false no row matched, and the method yields null rather than
      // throwing.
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
        _tmpModified = __dateConverter.toDate(_tmp);
        final Date _tmpPublished;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfPublished);
        _tmpPublished = __dateConverter.toDate(_tmp_1);
        final Date _tmpDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_2);
        final String _tmpTitle;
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMoreAvailable);
        _tmpMoreAvailable = _tmp_3 != 0;
        final boolean _tmpWasPush;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWasPush);
        _tmpWasPush = _tmp_4 != 0;
        final boolean _tmpFlagOpened;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFlagOpened);
        _tmpFlagOpened = _tmp_5 != 0;
        final boolean _tmpFlagRead;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFlagRead);
        _tmpFlagRead = _tmp_6 != 0;
        final boolean _tmpFlagFavourite;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFlagFavourite);
        _tmpFlagFavourite = _tmp_7 != 0;
        final Date _tmpFlagModified;
        final long _tmp_8;
        _tmp_8 = _cursor.getLong(_cursorIndexOfFlagModified);
        _tmpFlagModified = __dateConverter.toDate(_tmp_8);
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
        final int _tmpFeedbackCount;
        _tmpFeedbackCount = _cursor.getInt(_cursorIndexOfFeedbackCount);
        final boolean _tmpFeedbackReadEnabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
        _tmpFeedbackReadEnabled = _tmp_9 != 0;
        final boolean _tmpFeedbackWriteEnabled;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
        _tmpFeedbackWriteEnabled = _tmp_10 != 0;
        _result = new EventTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpDate,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the row with the highest localId in the menu whose date is strictly before the cutoff,
  // so it covers exactly the dates that the >= filter of getEntitiesFiltered leaves out. A row
  // dated exactly at the cutoff belongs to the filtered list, not to this result, and status is
  // not checked here.
  @Override
  public EventTable loadItemReverseFiltered(final int menuId, final Date dateMonthAgo) {
    final String _sql = "SELECT * FROM EventTable WHERE menuId=? AND date < ? ORDER BY localId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    final long _tmp;
    // The cutoff is encoded with the shared converter, matching how date was stored on insert.
    _tmp = __dateConverter.fromDate(dateMonthAgo);
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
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
      final int _cursorIndexOfFeedbackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackCount");
      final int _cursorIndexOfFeedbackReadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackReadEnabled");
      final int _cursorIndexOfFeedbackWriteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackWriteEnabled");
      final EventTable _result;
      // Null is returned when the menu has no row older than the cutoff.
      if(_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final Date _tmpModified;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        _tmpModified = __dateConverter.toDate(_tmp_1);
        final Date _tmpPublished;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPublished);
        _tmpPublished = __dateConverter.toDate(_tmp_2);
        final Date _tmpDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_3);
        final String _tmpTitle;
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMoreAvailable);
        _tmpMoreAvailable = _tmp_4 != 0;
        final boolean _tmpWasPush;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWasPush);
        _tmpWasPush = _tmp_5 != 0;
        final boolean _tmpFlagOpened;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFlagOpened);
        _tmpFlagOpened = _tmp_6 != 0;
        final boolean _tmpFlagRead;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFlagRead);
        _tmpFlagRead = _tmp_7 != 0;
        final boolean _tmpFlagFavourite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFlagFavourite);
        _tmpFlagFavourite = _tmp_8 != 0;
        final Date _tmpFlagModified;
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFlagModified);
        _tmpFlagModified = __dateConverter.toDate(_tmp_9);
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
        final int _tmpFeedbackCount;
        _tmpFeedbackCount = _cursor.getInt(_cursorIndexOfFeedbackCount);
        final boolean _tmpFeedbackReadEnabled;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
        _tmpFeedbackReadEnabled = _tmp_10 != 0;
        final boolean _tmpFeedbackWriteEnabled;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
        _tmpFeedbackWriteEnabled = _tmp_11 != 0;
        _result = new EventTable(_tmpLocalId,_tmpId,_tmpMenuId,_tmpModified,_tmpPublished,_tmpDate,_tmpTitle,_tmpAuthor,_tmpContent,_tmpMoreAvailable,_tmpWasPush,_tmpFlagOpened,_tmpFlagRead,_tmpFlagFavourite,_tmpFlagModified,_tmpStatus,_tmpThumbnailHash,_tmpFeedbackCount,_tmpFeedbackReadEnabled,_tmpFeedbackWriteEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built statement through query() and returns the int in the first column of the
  // first row, or 0 when the cursor has no rows. The statement text comes entirely from the
  // caller, and the query object is not released here, so its lifetime stays with the caller.
  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt(0) reads column 0, whatever the caller's statement places there.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps every row of a caller-built query through the lenient converter, so that query may select
  // any subset of EventTable's columns.
  @Override
  protected List<EventTable> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity comes from the cursor's row count; no rows give an empty list.
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads only the first row of a caller-built query; extra rows are ignored and an empty result
  // gives null.
  @Override
  protected EventTable getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final EventTable _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same mapping as getAll, running on the calling thread and returning every row in cursor order.
  @Override
  protected List<EventTable> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EventTable> _result = new ArrayList<EventTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTable _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Uses the same first-column-or-zero reading as deleteAll; the two differ only in which
  // statement the caller passes in.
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

  // Empty because this class creates its own DateConverter rather than needing one handed in from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Unlike the typed queries, this looks columns up with getColumnIndex, which returns -1 for an
  // absent column, and fills that field with a default: 0 for ints, false for booleans, null for
  // Dates and Strings. For example, a query selecting only localId and title yields an entity with
  // those two set, menuId 0, every flag false and date null. Positions are looked up again for
  // each row.
  private EventTable __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsEventEventTable(
      final Cursor cursor) {
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("localId");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMenuId = cursor.getColumnIndex("menuId");
    final int _cursorIndexOfModified = cursor.getColumnIndex("modified");
    final int _cursorIndexOfPublished = cursor.getColumnIndex("published");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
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
    final int _cursorIndexOfFeedbackCount = cursor.getColumnIndex("feedbackCount");
    final int _cursorIndexOfFeedbackReadEnabled = cursor.getColumnIndex("feedbackReadEnabled");
    final int _cursorIndexOfFeedbackWriteEnabled = cursor.getColumnIndex("feedbackWriteEnabled");

    final EventTable _entity;

    final int _tmpLocalId;
    // -1 is the absent-column marker from getColumnIndex; an absent localId becomes 0, the same
    // value the insert statement turns into NULL.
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

    // An absent date column gives null, while a present one always goes through toDate, even when
    // the stored value is SQL NULL.
    final Date _tmpModified;
    if (_cursorIndexOfModified == -1) {
      _tmpModified = null;
    } else {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfModified);
      _tmpModified = __dateConverter.toDate(_tmp);
    }

    final Date _tmpPublished;
    if (_cursorIndexOfPublished == -1) {
      _tmpPublished = null;
    } else {
      final long _tmp_1;
      _tmp_1 = cursor.getLong(_cursorIndexOfPublished);
      _tmpPublished = __dateConverter.toDate(_tmp_1);
    }

    final Date _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      final long _tmp_2;
      _tmp_2 = cursor.getLong(_cursorIndexOfDate);
      _tmpDate = __dateConverter.toDate(_tmp_2);
    }

    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      // Two separate checks: an absent column and an SQL NULL both give a null String.
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
    }

    final String _tmpAuthor;
    if (_cursorIndexOfAuthor == -1) {
      _tmpAuthor = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAuthor)) {
        _tmpAuthor = null;
      } else {
        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
      }
    }

    final String _tmpContent;
    if (_cursorIndexOfContent == -1) {
      _tmpContent = null;
    } else {
      if (cursor.isNull(_cursorIndexOfContent)) {
        _tmpContent = null;
      } else {
        _tmpContent = cursor.getString(_cursorIndexOfContent);
      }
    }

    // An absent boolean column reads as false; a present one is true for any non-zero value.
    final boolean _tmpMoreAvailable;
    if (_cursorIndexOfMoreAvailable == -1) {
      _tmpMoreAvailable = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfMoreAvailable);
      _tmpMoreAvailable = _tmp_3 != 0;
    }

    final boolean _tmpWasPush;
    if (_cursorIndexOfWasPush == -1) {
      _tmpWasPush = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfWasPush);
      _tmpWasPush = _tmp_4 != 0;
    }

    final boolean _tmpFlagOpened;
    if (_cursorIndexOfFlagOpened == -1) {
      _tmpFlagOpened = false;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfFlagOpened);
      _tmpFlagOpened = _tmp_5 != 0;
    }

    final boolean _tmpFlagRead;
    if (_cursorIndexOfFlagRead == -1) {
      _tmpFlagRead = false;
    } else {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfFlagRead);
      _tmpFlagRead = _tmp_6 != 0;
    }

    final boolean _tmpFlagFavourite;
    if (_cursorIndexOfFlagFavourite == -1) {
      _tmpFlagFavourite = false;
    } else {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfFlagFavourite);
      _tmpFlagFavourite = _tmp_7 != 0;
    }

    final Date _tmpFlagModified;
    if (_cursorIndexOfFlagModified == -1) {
      _tmpFlagModified = null;
    } else {
      final long _tmp_8;
      _tmp_8 = cursor.getLong(_cursorIndexOfFlagModified);
      _tmpFlagModified = __dateConverter.toDate(_tmp_8);
    }

    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = cursor.getString(_cursorIndexOfStatus);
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

    // An absent feedbackCount reads as 0, the same as a stored zero, so the two cases cannot be
    // told apart.
    final int _tmpFeedbackCount;
    if (_cursorIndexOfFeedbackCount == -1) {
      _tmpFeedbackCount = 0;
    } else {
      _tmpFeedbackCount = cursor.getInt(_cursorIndexOfFeedbackCount);
    }

    final boolean _tmpFeedbackReadEnabled;
    if (_cursorIndexOfFeedbackReadEnabled == -1) {
      _tmpFeedbackReadEnabled = false;
    } else {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfFeedbackReadEnabled);
      _tmpFeedbackReadEnabled = _tmp_9 != 0;
    }

    final boolean _tmpFeedbackWriteEnabled;
    if (_cursorIndexOfFeedbackWriteEnabled == -1) {
      _tmpFeedbackWriteEnabled = false;
    } else {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfFeedbackWriteEnabled);
      _tmpFeedbackWriteEnabled = _tmp_10 != 0;
    }

    // Argument order must match EventTable's constructor, just as in the typed query mappings.
    _entity = new EventTable(_tmpLocalId, _tmpId, _tmpMenuId, _tmpModified, _tmpPublished, _tmpDate,
        _tmpTitle, _tmpAuthor, _tmpContent, _tmpMoreAvailable, _tmpWasPush, _tmpFlagOpened,
        _tmpFlagRead, _tmpFlagFavourite, _tmpFlagModified, _tmpStatus, _tmpThumbnailHash,
        _tmpFeedbackCount, _tmpFeedbackReadEnabled, _tmpFeedbackWriteEnabled);
    return _entity;
  }
}
