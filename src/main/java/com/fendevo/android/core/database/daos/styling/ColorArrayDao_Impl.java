/*
 * Persists ColorArray rows, each a string id paired with a string of hex colors. Write methods
 * block the calling thread: each asserts it is not inside a suspending transaction, then wraps one
 * adapter call in beginTransaction, setTransactionSuccessful and endTransaction. A failure partway
 * through a list therefore rolls back the whole list. loadSingle is the suspending lookup by id,
 * while the protected methods run a query the caller builds and map its rows through the private
 * cursor converter.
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

import com.fendevo.android.core.database.models.styling.ColorArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Concrete DAO for ColorArray; it overrides the protected query methods declared by its abstract
 * base class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorArrayDao_Impl extends ColorArrayDao {
  // Database shared by every statement and transaction below.
  private final RoomDatabase __db;

  // Because the insert uses OR REPLACE, inserting an id that already exists overwrites its
  // hexColors instead of failing.
  private final EntityInsertionAdapter<ColorArray> __insertionAdapterOfColorArray;

  // Deletes a row by id only; hexColors plays no part in the match.
  private final EntityDeletionOrUpdateAdapter<ColorArray> __deletionAdapterOfColorArray;

  // Updates a row by id; a constraint conflict aborts the statement.
  private final EntityDeletionOrUpdateAdapter<ColorArray> __updateAdapterOfColorArray;

  // Creates the three adapters once; every write method reuses them.
  public ColorArrayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorArray = new EntityInsertionAdapter<ColorArray>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ColorArray` (`id`,`hexColors`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorArray value) {
        // A nullable string field binds as SQL NULL rather than throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHexColors() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHexColors());
        }
      }
    };
    this.__deletionAdapterOfColorArray = new EntityDeletionOrUpdateAdapter<ColorArray>(__db) {
      @Override
      public String createQuery() {
        // When id is null, `id = NULL` matches no row, so nothing is deleted.
        return "DELETE FROM `ColorArray` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorArray value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfColorArray = new EntityDeletionOrUpdateAdapter<ColorArray>(__db) {
      @Override
      public String createQuery() {
        // id is set and matched from the same object, so this never renames a row; OR ABORT makes
        // a constraint violation throw, and endTransaction then rolls back.
        return "UPDATE OR ABORT `ColorArray` SET `id` = ?,`hexColors` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorArray value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHexColors() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHexColors());
        }
        // Position 3 is the WHERE key, bound again after the two SET values.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final ColorArray entity) {
    // Fails if the caller is inside a suspending transaction, where these blocking calls must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfColorArray.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go through one statement in one transaction; an empty list writes nothing.
  @Override
  public void insert(final List<? extends ColorArray> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfColorArray.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removing an id that is not stored changes nothing and does not throw.
  @Override
  public void delete(final ColorArray entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfColorArray.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ColorArray> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity, and a throw on any one also rolls back the
      // earlier deletes.
      __deletionAdapterOfColorArray.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ColorArray entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites hexColors of the stored row with this id; an unknown id updates nothing.
      __updateAdapterOfColorArray.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ColorArray> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfColorArray.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends and yields the row with this id, or null when none exists.
  @Override
  public Object loadSingle(final String id, final Continuation<? super ColorArray> continuation) {
    final String _sql = "SELECT * FROM ColorArray WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which `id=?` never matches, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Cancelling the calling coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ColorArray>() {
      @Override
      public ColorArray call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColors");
          final ColorArray _result;
          // LIMIT 1 gives at most one row, so moveToFirst is false only on an empty result.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpHexColors;
            if (_cursor.isNull(_cursorIndexOfHexColors)) {
              _tmpHexColors = null;
            } else {
              _tmpHexColors = _cursor.getString(_cursorIndexOfHexColors);
            }
            _result = new ColorArray(_tmpId,_tmpHexColors);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the int in the first column of the first row the caller's query yields, or 0 when it
  // yields none; what that number means depends on the query passed in.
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

  // Maps every row of the caller's query; an empty result gives an empty list.
  @Override
  protected List<ColorArray> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ColorArray> _result = new ArrayList<ColorArray>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ColorArray _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColorArray(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps only the first row of the caller's query and ignores the rest; returns null when there
  // are no rows.
  @Override
  protected ColorArray getSingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ColorArray _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColorArray(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps rows in the same way as getAll, one object per row of the caller's query.
  @Override
  protected List<ColorArray> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ColorArray> _result = new ArrayList<ColorArray>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ColorArray _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColorArray(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Both columns are plain strings, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one ColorArray from the cursor's current row, so the caller must position the cursor
  // first.
  private ColorArray __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingColorArray(
      final Cursor cursor) {
    // getColumnIndex yields -1 for a column missing from the projection, unlike the
    // getColumnIndexOrThrow lookup in loadSingle.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfHexColors = cursor.getColumnIndex("hexColors");
    String _tmpId;
    // A missing column and a NULL value both become null, so a query that selects only id yields
    // objects with a null hexColors.
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    String _tmpHexColors;
    if (_cursorIndexOfHexColors == -1) {
      _tmpHexColors = null;
    } else {
      if (cursor.isNull(_cursorIndexOfHexColors)) {
        _tmpHexColors = null;
      } else {
        _tmpHexColors = cursor.getString(_cursorIndexOfHexColors);
      }
    }
    return new ColorArray(_tmpId,_tmpHexColors);
  }
}
