/*
 * Keeps Color rows, a string id with a hex string, in their table. Every write is blocking: it
 * checks that no suspending transaction is active on the caller, then runs one adapter inside an
 * explicit transaction, so a list either lands whole or not at all. Reads take two routes.
 * loadSingle suspends and queries by id with fixed SQL and strict column lookup, while getAll,
 * getSingle, getEntitiesSync and deleteAll execute a SupportSQLiteQuery given by the caller and
 * build objects through the tolerant private converter.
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

import com.fendevo.android.core.database.models.styling.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Concrete DAO for Color, filling in the abstract methods of its base class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorDao_Impl extends ColorDao {
  // Database against which every adapter and query below executes.
  private final RoomDatabase __db;

  // Backs both insert overloads; OR REPLACE turns an insert of a known id into an overwrite of its
  // hex.
  private final EntityInsertionAdapter<Color> __insertionAdapterOfColor;

  // Backs both delete overloads, matching on id alone.
  private final EntityDeletionOrUpdateAdapter<Color> __deletionAdapterOfColor;

  // Backs both update overloads; a conflict aborts instead of replacing.
  private final EntityDeletionOrUpdateAdapter<Color> __updateAdapterOfColor;

  // All three adapters are created here once and shared by every later call.
  public ColorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColor = new EntityInsertionAdapter<Color>(__db) {
      @Override
      public String createQuery() {
        // Column order id, hex matches bind positions 1 and 2 below.
        return "INSERT OR REPLACE INTO `Color` (`id`,`hex`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Color value) {
        // A null getter result is bound as NULL instead of causing an error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHex());
        }
      }
    };
    this.__deletionAdapterOfColor = new EntityDeletionOrUpdateAdapter<Color>(__db) {
      @Override
      public String createQuery() {
        // A null id makes the condition `id = NULL`, which SQL never treats as true, so the delete
        // removes nothing.
        return "DELETE FROM `Color` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Color value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfColor = new EntityDeletionOrUpdateAdapter<Color>(__db) {
      @Override
      public String createQuery() {
        // Since both the SET id and the WHERE id come from one object, the row keeps its id and
        // only hex changes; ABORT turns a constraint violation into an exception.
        return "UPDATE OR ABORT `Color` SET `id` = ?,`hex` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Color value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHex());
        }
        // The third placeholder repeats the id, this time for the WHERE clause.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final Color entity) {
    // Blocking writes must not run on a coroutine inside withTransaction; this check throws in
    // that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfColor.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list shares one insert statement and one transaction; an empty list commits with nothing
  // written.
  @Override
  public void insert(final List<? extends Color> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element fails, setTransactionSuccessful is skipped and the elements already written
      // are rolled back.
      __insertionAdapterOfColor.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An entity whose id is not stored leaves the table as it was.
  @Override
  public void delete(final Color entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfColor.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity by id within a single transaction.
  @Override
  public void delete(final List<? extends Color> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception on one entity undoes the deletes of all earlier ones.
      __deletionAdapterOfColor.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes hex for the row carrying this id; with no such row, zero rows change.
  @Override
  public void update(final Color entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfColor.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each update in turn inside one transaction, so they commit together.
  @Override
  public void update(final List<? extends Color> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfColor.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends until the row with this id is read, yielding null if it is absent.
  @Override
  public Object loadSingle(final String id, final Continuation<? super Color> continuation) {
    // LIMIT 1 caps the result at one row even if several rows were to share the id.
    final String _sql = "SELECT * FROM Color WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds NULL, which matches nothing, so the lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Coroutine cancellation reaches the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Color>() {
      @Override
      public Color call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Both columns must be present in the result, otherwise this throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHex = CursorUtil.getColumnIndexOrThrow(_cursor, "hex");
          final Color _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpHex;
            if (_cursor.isNull(_cursorIndexOfHex)) {
              _tmpHex = null;
            } else {
              _tmpHex = _cursor.getString(_cursorIndexOfHex);
            }
            // Only the first row becomes an object; an empty cursor leads to the null branch.
            _result = new Color(_tmpId,_tmpHex);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on success and on error, returning the statement to its pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Gives back the integer in column 0 of the first result row, or 0 for an empty result; its
  // meaning comes from the query the caller passes.
  @Override
  protected int deleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // With no rows, moveToFirst is false and 0 is returned.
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

  // Produces one Color per row of the caller's query, or an empty list.
  @Override
  protected List<Color> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity comes from the row count, so the list never resizes.
      final List<Color> _result = new ArrayList<Color>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Color _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Uses only the first row of the caller's query; any further rows are ignored, and no rows gives
  // null.
  @Override
  protected Color getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Color _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Produces one Color per row through the converter, just like getAll.
  @Override
  protected List<Color> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Color> _result = new ArrayList<Color>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Color _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Nothing beyond plain strings is stored, so this returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Converts the current cursor row, which the caller has already moved to, into a Color.
  private Color __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColor(
      final Cursor cursor) {
    // getColumnIndex returns -1 instead of throwing when a column is absent from the query's
    // projection.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfHex = cursor.getColumnIndex("hex");
    String _tmpId;
    // An absent column and a NULL cell are treated the same way, both giving null.
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    String _tmpHex;
    if (_cursorIndexOfHex == -1) {
      _tmpHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfHex)) {
        _tmpHex = null;
      } else {
        _tmpHex = cursor.getString(_cursorIndexOfHex);
      }
    }
    // A projection with only id produces a Color whose hex is null.
    return new Color(_tmpId,_tmpHex);
  }
}
