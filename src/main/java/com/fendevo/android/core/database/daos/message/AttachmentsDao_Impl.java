/*
 * Stores and reads attachment rows in AttachmentsTable, where a row is identified by the pair of
 * attachmentId and file hash. Every write hands a Callable to CoroutinesRoom.execute. Inside it,
 * one adapter or shared statement sits between beginTransaction, setTransactionSuccessful and
 * endTransaction, so a throw before the success mark rolls the write back. The insertion and
 * update adapters are built once in the constructor and both bind through bindAll, so their first
 * seven parameters line up and update adds the key at eight and nine. Both reads build a
 * RoomSQLiteQuery and pass it to the private query helper, which turns cursor rows into
 * AttachmentsTable objects.
 */
package com.fendevo.android.core.database.daos.message;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.models.message.AttachmentsTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspending DAO for AttachmentsTable: each method returns what CoroutinesRoom.execute or
 * withTransaction returns for the caller's continuation, and for writes the Unit result only
 * signals completion.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentsDao_Impl implements AttachmentsDao {
  // Database that every adapter, shared statement and query in this class runs against, and whose
  // transactions the methods open and close.
  private final RoomDatabase __db;

  // Used by insert and insertAll, so one compiled statement serves a whole list.
  private final EntityInsertionAdapter<AttachmentsTable> __insertionAdapterOfAttachmentsTable;

  // Removes a single row matched on both key columns.
  private final EntityDeletionOrUpdateAdapter<AttachmentsTable> __deletionAdapterOfAttachmentsTable;

  // Rewrites a row in place, matched on the key carried by the same object.
  private final EntityDeletionOrUpdateAdapter<AttachmentsTable> __updateAdapterOfAttachmentsTable;

  // Reused statement that removes every attachment of one item; it is acquired and released around
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfNukeById;

  // Reused statement that empties the table.
  private final SharedSQLiteStatement __preparedStmtOfNukeAll;

  // Creates the three adapters and two shared statements once, so every later call reuses them.
  public AttachmentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The key is (attachmentId, hash): REPLACE overwrites the same file of the same item.
    this.__insertionAdapterOfAttachmentsTable = new EntityInsertionAdapter<AttachmentsTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AttachmentsTable` (`hash`,`isOfflineAvailable`,`attachmentId`,`uriThumbnail`,`uri`,`mimetype`,`filename`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentsTable value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfAttachmentsTable = new EntityDeletionOrUpdateAdapter<AttachmentsTable>(__db) {
      @Override
      public String createQuery() {
        // When hash is null, NULL is bound, and `hash = NULL` is never true in SQL, so no row is
        // removed.
        return "DELETE FROM `AttachmentsTable` WHERE `attachmentId` = ? AND `hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentsTable value) {
        // getId() holds the value stored in the attachmentId column, as the cursor mapping in
        // query shows.
        stmt.bindLong(1, value.getId());
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
      }
    };
    this.__updateAdapterOfAttachmentsTable = new EntityDeletionOrUpdateAdapter<AttachmentsTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE settles a constraint conflict by removing the conflicting row instead of
        // aborting the statement.
        return "UPDATE OR REPLACE `AttachmentsTable` SET `hash` = ?,`isOfflineAvailable` = ?,`attachmentId` = ?,`uriThumbnail` = ?,`uri` = ?,`mimetype` = ?,`filename` = ? WHERE `attachmentId` = ? AND `hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentsTable value) {
        bindAll(stmt, value);
        // The WHERE key takes positions 8 and 9, after the seven SET placeholders; it comes from
        // the same object as the SET values, so an update keeps the row's key.
        stmt.bindLong(8, value.getId());
        if (value.getHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHash());
        }
      }
    };
    // Removes every row for one attachmentId, whatever its hash; this is the first half of
    // replaceAttachments.
    this.__preparedStmtOfNukeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AttachmentsTable WHERE attachmentId=?";
      }
    };
    // Deletes every attachment row with no condition.
    this.__preparedStmtOfNukeAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AttachmentsTable";
      }
    };
  }

  // Binds the seven columns in the order of the INSERT and SET lists.
  private static void bindAll(SupportSQLiteStatement stmt, AttachmentsTable value) {
    if (value.getHash() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getHash());
    }
    final int _tmp;
    // The boolean is stored as 1 or 0, and query reads it back as true for any non-zero value.
    _tmp = value.isOfflineAvailable() ? 1 : 0;
    stmt.bindLong(2, _tmp);
    stmt.bindLong(3, value.getId());
    if (value.getUriThumbnail() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getUriThumbnail());
    }
    if (value.getUri() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUri());
    }
    if (value.getMimetype() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMimetype());
    }
    if (value.getFilename() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getFilename());
    }
  }

  // Writes the whole list in one transaction. If the third of five rows throws, the success mark
  // is never set and endTransaction discards the first two rows as well. An empty list writes no
  // rows.
  @Override
  public Object insertAll(final List<AttachmentsTable> list, final Continuation<? super Unit> continuation) {
    // The true flag marks this work as transactional, so Room runs it on its transaction
    // dispatcher rather than the query dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAttachmentsTable.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Follows the same path as insertAll for one row; an existing (attachmentId, hash) pair is
  // replaced, not duplicated.
  @Override
  public Object insert(final AttachmentsTable item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAttachmentsTable.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes by the item's key; a key with no stored row leaves the table unchanged and still
  // commits.
  @Override
  public Object delete(final AttachmentsTable item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAttachmentsTable.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates the row that matches the item's own key; if no row matches, nothing changes.
  @Override
  public Object update(final AttachmentsTable item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAttachmentsTable.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's own body (nukeById, then insertAll) inside one suspending transaction.
  @Override
  public Object replaceAttachments(final int id, final List<AttachmentsTable> list,
      final Continuation<? super Unit> continuation) {
    // withTransaction keeps the delete and the reinsert in one unit, so a failure in insertAll
    // also undoes nukeById.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AttachmentsDao.DefaultImpls.replaceAttachments(AttachmentsDao_Impl.this, id, list, __cont);
      }
    }, continuation);
  }

  @Override
  public Object nukeById(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and gets this call's id on its single placeholder
        // before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released after the transaction ends, on success or failure, so the
          // next call can reuse it.
          __preparedStmtOfNukeById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object nukeAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There are no arguments to bind; the delete still runs inside its own transaction like
        // the other writes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfNukeAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspends until every attachment of item id has been read; an id with no rows gives an empty
  // list.
  @Override
  public Object loadForItem(final int id, final Continuation<? super List<AttachmentsTable>> continuation) {
    final String _sql = "SELECT * FROM AttachmentsTable WHERE attachmentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return query(_statement, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<AttachmentsTable>> continuation) {
    final String _sql = "SELECT * FROM AttachmentsTable";
    // Takes zero bind arguments; returns every row, or an empty list for an empty table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement, continuation);
  }

  // Reads every row of the query off the caller's thread; the statement goes back to the pool after.
  private Object query(final RoomSQLiteQuery _statement,
      final Continuation<? super List<AttachmentsTable>> continuation) {
    // This signal lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read, so no transaction is opened around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AttachmentsTable>>() {
      @Override
      public List<AttachmentsTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop, and this throws if any of the
          // seven columns is missing from the result.
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfIsOfflineAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfflineAvailable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfUriThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "uriThumbnail");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          // The list is presized from the row count so it does not grow while being filled.
          final List<AttachmentsTable> _result = new ArrayList<AttachmentsTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final boolean _tmpIsOfflineAvailable;
            _tmpIsOfflineAvailable = _cursor.getInt(_cursorIndexOfIsOfflineAvailable) != 0;
            final int _tmpId;
            // The attachmentId column fills the object's id field, which the write binds read back
            // through getId().
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUriThumbnail;
            if (_cursor.isNull(_cursorIndexOfUriThumbnail)) {
              _tmpUriThumbnail = null;
            } else {
              _tmpUriThumbnail = _cursor.getString(_cursorIndexOfUriThumbnail);
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpMimetype;
            if (_cursor.isNull(_cursorIndexOfMimetype)) {
              _tmpMimetype = null;
            } else {
              _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            // Arguments follow the constructor's parameter order, which matches the column order
            // that bindAll writes.
            _result.add(new AttachmentsTable(_tmpHash,_tmpIsOfflineAvailable,_tmpId,_tmpUriThumbnail,_tmpUri,_tmpMimetype,_tmpFilename));
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement returned on both paths, so _statement
          // must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed, because every column maps to a string, a boolean or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
