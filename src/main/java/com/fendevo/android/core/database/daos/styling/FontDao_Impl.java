/*
 * Saves and loads Font rows, a string id with a filename, through Room. Each write runs on the
 * calling thread: it asserts no suspending transaction is open there and then executes one adapter
 * between beginTransaction and endTransaction, committing only once setTransactionSuccessful is
 * reached. loadSingle offers a suspending lookup by id, and the protected query methods execute a
 * caller-built SupportSQLiteQuery and map each row with the private converter, which allows
 * columns to be absent.
 */
package com.fendevo.android.core.database.daos.styling;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendevo.android.core.database.models.styling.Font;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Concrete DAO for Font, implementing its abstract base class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FontDao_Impl extends FontDao {
  // Database used for every statement, query and transaction here.
  private final RoomDatabase __db;

  // OR REPLACE lets a second insert of an id overwrite its filename.
  private final EntityInsertionAdapter<Font> __insertionAdapterOfFont;

  // Deletes by id; filename is not compared.
  private final EntityDeletionOrUpdateAdapter<Font> __deletionAdapterOfFont;

  // Updates by id; the statement aborts on any conflict.
  private final EntityDeletionOrUpdateAdapter<Font> __updateAdapterOfFont;

  // The adapters are built a single time and reused by every write.
  public FontDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFont = new EntityInsertionAdapter<Font>(__db) {
      @Override
      public String createQuery() {
        // The values list id, filename corresponds to bind positions 1 and 2.
        return "INSERT OR REPLACE INTO `Font` (`id`,`filename`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Font value) {
        // A null field is written as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
      }
    };
    this.__deletionAdapterOfFont = new EntityDeletionOrUpdateAdapter<Font>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true, so no row is deleted.
        return "DELETE FROM `Font` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Font value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFont = new EntityDeletionOrUpdateAdapter<Font>(__db) {
      @Override
      public String createQuery() {
        // Both the new id and the match id are read from the same Font, so only filename can
        // change; OR ABORT makes a constraint violation throw before the transaction commits.
        return "UPDATE OR ABORT `Font` SET `id` = ?,`filename` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Font value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        // Position 3 carries the id once more, for the WHERE match.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final Font entity) {
    // Throws when invoked inside a suspending transaction, where blocking database calls must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single row is committed only if this insert returns normally.
      __insertionAdapterOfFont.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One statement and one transaction cover the list; an empty list inserts nothing.
  @Override
  public void insert(final List<? extends Font> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFont.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deleting a Font whose id is not stored has no effect.
  @Override
  public void delete(final Font entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFont.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every entity is deleted within one shared transaction.
  @Override
  public void delete(final List<? extends Font> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If one delete throws, none of the list's deletes are kept.
      __deletionAdapterOfFont.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets filename for the row with this id; an unknown id matches no row.
  @Override
  public void update(final Font entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFont.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all listed fonts in one transaction, committing all of them or none.
  @Override
  public void update(final List<? extends Font> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFont.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends and yields the Font with this id, or null if there is none.
  @Override
  public Object loadSingle(final String id, final Continuation<? super Font> continuation) {
    // LIMIT 1 guarantees at most one row in the result.
    final String _sql = "SELECT * FROM Font WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // This signal ties the query to cancellation of the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Font>() {
      @Override
      public Font call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A result without these columns throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final Font _result;
          // An empty result makes moveToFirst false, and the method returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            _result = new Font(_tmpId,_tmpFilename);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled statement are released whether the read succeeds or
          // fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns column 0 of the first row from the caller's query as an int, or 0 if there is no row;
  // the query decides what that value represents.
  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // No row means moveToFirst returns false and the result is 0.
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

  // Each row of the caller's query becomes one Font; an empty result gives an empty list.
  @Override
  protected List<Font> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Font> _result = new ArrayList<Font>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Font _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingFont(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Keeps only the first row from the caller's query, or returns null for an empty result.
  @Override
  protected Font getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Font _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingFont(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Turns each row of the caller's query into a Font, exactly as getAll does.
  @Override
  protected List<Font> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Font> _result = new ArrayList<Font>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Font _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingFont(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // id and filename are both plain strings, so no converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds a Font from the row the cursor currently points at; it does not move the cursor.
  private Font __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingFont(
      final Cursor cursor) {
    // These lookups give -1 rather than throwing when a column is not selected, so partial
    // projections still convert.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfFilename = cursor.getColumnIndex("filename");
    String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    String _tmpFilename;
    // Both a missing column and a NULL value produce a null filename.
    if (_cursorIndexOfFilename == -1) {
      _tmpFilename = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFilename)) {
        _tmpFilename = null;
      } else {
        _tmpFilename = cursor.getString(_cursorIndexOfFilename);
      }
    }
    // For example, a query selecting only id yields Fonts with a null filename.
    return new Font(_tmpId,_tmpFilename);
  }
}
