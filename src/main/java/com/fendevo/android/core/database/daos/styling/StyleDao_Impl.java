/*
 * Stores and loads Style rows in a Room database for StyleDao. The constructor builds three
 * statement adapters that copy a Style's twelve fields into prepared INSERT OR REPLACE, DELETE and
 * UPDATE statements. Each insert, delete and update method runs its adapter inside its own
 * transaction. loadSingle and getCount run fixed queries through CoroutinesRoom so callers can
 * suspend. The protected query methods instead run a caller-built SupportSQLiteQuery on the
 * calling thread and map rows through one shared, lenient cursor converter. All members work
 * through the single RoomDatabase held in __db.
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

import com.fendevo.android.core.database.models.styling.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StyleDao_Impl extends StyleDao {
  // Database that every query and transaction in this class runs on; the three adapters are also
  // bound to it in the constructor.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a new row that breaks a uniqueness constraint replaces the existing
  // row instead of making the insert throw.
  private final EntityInsertionAdapter<Style> __insertionAdapterOfStyle;

  // Matches rows only by id, so the other eleven fields of the passed Style play no part in which
  // row is deleted.
  private final EntityDeletionOrUpdateAdapter<Style> __deletionAdapterOfStyle;

  // Rewrites every column of the row whose id matches; UPDATE OR ABORT makes a constraint
  // violation abort the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<Style> __updateAdapterOfStyle;

  public StyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStyle = new EntityInsertionAdapter<Style>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 12 used in bind below, so adding or
        // moving a column means changing both together.
        return "INSERT OR REPLACE INTO `Style` (`id`,`backgroundHex`,`fontName`,`fontSize`,`tintHex`,`textHex`,`linkHex`,`selectionHex`,`scaleType`,`placeholderBgHex`,`placeholderTintHex`,`separatorHex`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Style value) {
        // Each nullable string field is checked first so that a null value is bound as SQL NULL
        // rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBackgroundHex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBackgroundHex());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFontName());
        }
        // fontSize is read as a primitive int, so it is always bound as an integer and can never
        // be stored as NULL through this adapter.
        stmt.bindLong(4, value.getFontSize());
        if (value.getTintHex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTintHex());
        }
        if (value.getTextHex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTextHex());
        }
        if (value.getLinkHex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLinkHex());
        }
        if (value.getSelectionHex() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSelectionHex());
        }
        if (value.getScaleType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScaleType());
        }
        if (value.getPlaceholderBgHex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaceholderBgHex());
        }
        if (value.getPlaceholderTintHex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPlaceholderTintHex());
        }
        if (value.getSeparatorHex() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSeparatorHex());
        }
      }
    };
    this.__deletionAdapterOfStyle = new EntityDeletionOrUpdateAdapter<Style>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Style` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Style value) {
        // A null id binds NULL, and in SQL `id = NULL` is never true, so deleting a Style with a
        // null id removes no rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfStyle = new EntityDeletionOrUpdateAdapter<Style>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: positions 1 to 12 are the new column values and position 13 is
        // the id in the WHERE clause.
        return "UPDATE OR ABORT `Style` SET `id` = ?,`backgroundHex` = ?,`fontName` = ?,`fontSize` = ?,`tintHex` = ?,`textHex` = ?,`linkHex` = ?,`selectionHex` = ?,`scaleType` = ?,`placeholderBgHex` = ?,`placeholderTintHex` = ?,`separatorHex` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Style value) {
        // Position 1 and position 13 both take the same getId() value, so an update can never move
        // a row to a different id. A Style whose id is not stored matches nothing and changes no
        // rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBackgroundHex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBackgroundHex());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFontName());
        }
        stmt.bindLong(4, value.getFontSize());
        if (value.getTintHex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTintHex());
        }
        if (value.getTextHex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTextHex());
        }
        if (value.getLinkHex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLinkHex());
        }
        if (value.getSelectionHex() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSelectionHex());
        }
        if (value.getScaleType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScaleType());
        }
        if (value.getPlaceholderBgHex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaceholderBgHex());
        }
        if (value.getPlaceholderTintHex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPlaceholderTintHex());
        }
        if (value.getSeparatorHex() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSeparatorHex());
        }
        // This is the WHERE key. With a null id it binds NULL, which matches no row, so the update
        // does nothing.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final Style entity) {
    // Room check that throws if this blocking call is made from within a suspending transaction's
    // context instead of its own thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back when an exception skipped the success mark.
    try {
      __insertionAdapterOfStyle.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Style> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure on any element rolls back
      // every row inserted before it in this call.
      __insertionAdapterOfStyle.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Style entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but this method discards it, so a delete that
      // matched nothing is not reported to the caller.
      __deletionAdapterOfStyle.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Style> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same single-row DELETE once per element inside this one transaction, so the batch
      // is removed completely or not at all.
      __deletionAdapterOfStyle.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Style entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Style whose id has no stored row changes nothing and raises no error, because the
      // affected-row count is discarded.
      __updateAdapterOfStyle.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Style> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated by its own id within a single transaction. An abort on any element
      // rolls back the updates already applied in this call.
      __updateAdapterOfStyle.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object loadSingle(final String id, final Continuation<? super Style> continuation) {
    final String _sql = "SELECT * FROM Style WHERE id=?";
    // Acquires a pooled query with one argument slot. The finally block in call releases it, so it
    // must not be used after the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row under `id=?`, so the result then resolves to
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The cancellation signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the query is not run in a transaction. CoroutinesRoom runs the Callable
    // away from the caller and resumes the continuation with its return value or exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Style>() {
      @Override
      public Style call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike the shared converter, these lookups throw if a column is missing. With SELECT *
          // against Style, all twelve columns are expected to be present.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackgroundHex = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundHex");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "fontName");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
          final int _cursorIndexOfTintHex = CursorUtil.getColumnIndexOrThrow(_cursor, "tintHex");
          final int _cursorIndexOfTextHex = CursorUtil.getColumnIndexOrThrow(_cursor, "textHex");
          final int _cursorIndexOfLinkHex = CursorUtil.getColumnIndexOrThrow(_cursor, "linkHex");
          final int _cursorIndexOfSelectionHex = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionHex");
          final int _cursorIndexOfScaleType = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleType");
          final int _cursorIndexOfPlaceholderBgHex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholderBgHex");
          final int _cursorIndexOfPlaceholderTintHex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholderTintHex");
          final int _cursorIndexOfSeparatorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "separatorHex");
          final Style _result;
          // Only the first row is read. No matching row gives null, and any further rows are
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBackgroundHex;
            if (_cursor.isNull(_cursorIndexOfBackgroundHex)) {
              _tmpBackgroundHex = null;
            } else {
              _tmpBackgroundHex = _cursor.getString(_cursorIndexOfBackgroundHex);
            }
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final int _tmpFontSize;
            // fontSize is not null-checked because the Style constructor takes a primitive int for
            // it.
            _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            final String _tmpTintHex;
            if (_cursor.isNull(_cursorIndexOfTintHex)) {
              _tmpTintHex = null;
            } else {
              _tmpTintHex = _cursor.getString(_cursorIndexOfTintHex);
            }
            final String _tmpTextHex;
            if (_cursor.isNull(_cursorIndexOfTextHex)) {
              _tmpTextHex = null;
            } else {
              _tmpTextHex = _cursor.getString(_cursorIndexOfTextHex);
            }
            final String _tmpLinkHex;
            if (_cursor.isNull(_cursorIndexOfLinkHex)) {
              _tmpLinkHex = null;
            } else {
              _tmpLinkHex = _cursor.getString(_cursorIndexOfLinkHex);
            }
            final String _tmpSelectionHex;
            if (_cursor.isNull(_cursorIndexOfSelectionHex)) {
              _tmpSelectionHex = null;
            } else {
              _tmpSelectionHex = _cursor.getString(_cursorIndexOfSelectionHex);
            }
            final String _tmpScaleType;
            if (_cursor.isNull(_cursorIndexOfScaleType)) {
              _tmpScaleType = null;
            } else {
              _tmpScaleType = _cursor.getString(_cursorIndexOfScaleType);
            }
            final String _tmpPlaceholderBgHex;
            if (_cursor.isNull(_cursorIndexOfPlaceholderBgHex)) {
              _tmpPlaceholderBgHex = null;
            } else {
              _tmpPlaceholderBgHex = _cursor.getString(_cursorIndexOfPlaceholderBgHex);
            }
            final String _tmpPlaceholderTintHex;
            if (_cursor.isNull(_cursorIndexOfPlaceholderTintHex)) {
              _tmpPlaceholderTintHex = null;
            } else {
              _tmpPlaceholderTintHex = _cursor.getString(_cursorIndexOfPlaceholderTintHex);
            }
            final String _tmpSeparatorHex;
            if (_cursor.isNull(_cursorIndexOfSeparatorHex)) {
              _tmpSeparatorHex = null;
            } else {
              _tmpSeparatorHex = _cursor.getString(_cursorIndexOfSeparatorHex);
            }
            // Arguments must follow the constructor's parameter order; the twelve values are
            // passed in the same order as the columns.
            _result = new Style(_tmpId,_tmpBackgroundHex,_tmpFontName,_tmpFontSize,_tmpTintHex,_tmpTextHex,_tmpLinkHex,_tmpSelectionHex,_tmpScaleType,_tmpPlaceholderBgHex,_tmpPlaceholderTintHex,_tmpSeparatorHex);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen whether mapping succeeded
          // or threw, so a failed read does not leave the cursor open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCount(final Continuation<? super Integer> continuation) {
    // COUNT(id) counts only rows whose id is not NULL. For example, three rows with one null id
    // give a count of 2.
    final String _sql = "SELECT COUNT(id) FROM Style";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The aggregate yields one row with the count in column 0. If no row comes back, the
          // result is null rather than 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Runs the caller's query on the calling thread and returns the integer in column 0 of the first
  // row, or 0 when the query yields no rows. No transaction is opened here.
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
  protected List<Style> getAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the cursor's row count. moveToNext starts before the first row, so
      // every row is visited exactly once.
      final List<Style> _result = new ArrayList<Style>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Style _item;
        // Uses the lenient converter, so the caller's query may select only some of the Style
        // columns.
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingStyle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected Style getSingle(final SupportSQLiteQuery query) {
    // Runs on the calling thread, so it must not be called from a suspending transaction's
    // context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Style _result;
      if(_cursor.moveToFirst()) {
        // Only the first row is mapped; an empty result gives null and further rows are ignored.
        _result = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingStyle(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same mapping as getAll: each row of the caller's query becomes one Style, and an empty result
  // gives an empty list rather than null.
  @Override
  protected List<Style> getEntitiesSync(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Style> _result = new ArrayList<Style>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Style _item;
        _item = __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingStyle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because every Style column maps directly to a String or int, so no type
  // converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row to a Style without moving the cursor. Each column is found by
  // name, and -1 means the query did not select it. A missing string column becomes null and a
  // missing fontSize becomes 0. For example, a query selecting only id and fontSize gives a Style
  // with those two set and the other ten fields null.
  private Style __entityCursorConverter_comFendevoAndroidCoreDatabaseModelsStylingStyle(
      final Cursor cursor) {
    // The twelve name lookups are repeated on every call, so mapping N rows performs 12×N lookups.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfBackgroundHex = cursor.getColumnIndex("backgroundHex");
    final int _cursorIndexOfFontName = cursor.getColumnIndex("fontName");
    final int _cursorIndexOfFontSize = cursor.getColumnIndex("fontSize");
    final int _cursorIndexOfTintHex = cursor.getColumnIndex("tintHex");
    final int _cursorIndexOfTextHex = cursor.getColumnIndex("textHex");
    final int _cursorIndexOfLinkHex = cursor.getColumnIndex("linkHex");
    final int _cursorIndexOfSelectionHex = cursor.getColumnIndex("selectionHex");
    final int _cursorIndexOfScaleType = cursor.getColumnIndex("scaleType");
    final int _cursorIndexOfPlaceholderBgHex = cursor.getColumnIndex("placeholderBgHex");
    final int _cursorIndexOfPlaceholderTintHex = cursor.getColumnIndex("placeholderTintHex");
    final int _cursorIndexOfSeparatorHex = cursor.getColumnIndex("separatorHex");
    String _tmpId;
    // A missing column and a NULL value both give null, so the resulting Style cannot tell the two
    // cases apart.
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    String _tmpBackgroundHex;
    if (_cursorIndexOfBackgroundHex == -1) {
      _tmpBackgroundHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfBackgroundHex)) {
        _tmpBackgroundHex = null;
      } else {
        _tmpBackgroundHex = cursor.getString(_cursorIndexOfBackgroundHex);
      }
    }
    String _tmpFontName;
    if (_cursorIndexOfFontName == -1) {
      _tmpFontName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFontName)) {
        _tmpFontName = null;
      } else {
        _tmpFontName = cursor.getString(_cursorIndexOfFontName);
      }
    }
    int _tmpFontSize;
    // A missing fontSize column falls back to 0. A present column is read with getInt without a
    // null check, because the field is a primitive int.
    if (_cursorIndexOfFontSize == -1) {
      _tmpFontSize = 0;
    } else {
      _tmpFontSize = cursor.getInt(_cursorIndexOfFontSize);
    }
    String _tmpTintHex;
    if (_cursorIndexOfTintHex == -1) {
      _tmpTintHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTintHex)) {
        _tmpTintHex = null;
      } else {
        _tmpTintHex = cursor.getString(_cursorIndexOfTintHex);
      }
    }
    String _tmpTextHex;
    if (_cursorIndexOfTextHex == -1) {
      _tmpTextHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTextHex)) {
        _tmpTextHex = null;
      } else {
        _tmpTextHex = cursor.getString(_cursorIndexOfTextHex);
      }
    }
    String _tmpLinkHex;
    if (_cursorIndexOfLinkHex == -1) {
      _tmpLinkHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLinkHex)) {
        _tmpLinkHex = null;
      } else {
        _tmpLinkHex = cursor.getString(_cursorIndexOfLinkHex);
      }
    }
    String _tmpSelectionHex;
    if (_cursorIndexOfSelectionHex == -1) {
      _tmpSelectionHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfSelectionHex)) {
        _tmpSelectionHex = null;
      } else {
        _tmpSelectionHex = cursor.getString(_cursorIndexOfSelectionHex);
      }
    }
    String _tmpScaleType;
    if (_cursorIndexOfScaleType == -1) {
      _tmpScaleType = null;
    } else {
      if (cursor.isNull(_cursorIndexOfScaleType)) {
        _tmpScaleType = null;
      } else {
        _tmpScaleType = cursor.getString(_cursorIndexOfScaleType);
      }
    }
    String _tmpPlaceholderBgHex;
    if (_cursorIndexOfPlaceholderBgHex == -1) {
      _tmpPlaceholderBgHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfPlaceholderBgHex)) {
        _tmpPlaceholderBgHex = null;
      } else {
        _tmpPlaceholderBgHex = cursor.getString(_cursorIndexOfPlaceholderBgHex);
      }
    }
    String _tmpPlaceholderTintHex;
    if (_cursorIndexOfPlaceholderTintHex == -1) {
      _tmpPlaceholderTintHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfPlaceholderTintHex)) {
        _tmpPlaceholderTintHex = null;
      } else {
        _tmpPlaceholderTintHex = cursor.getString(_cursorIndexOfPlaceholderTintHex);
      }
    }
    String _tmpSeparatorHex;
    if (_cursorIndexOfSeparatorHex == -1) {
      _tmpSeparatorHex = null;
    } else {
      if (cursor.isNull(_cursorIndexOfSeparatorHex)) {
        _tmpSeparatorHex = null;
      } else {
        _tmpSeparatorHex = cursor.getString(_cursorIndexOfSeparatorHex);
      }
    }
    // Same constructor argument order as in loadSingle; both mappings must change together if
    // Style's constructor changes.
    return new Style(_tmpId,_tmpBackgroundHex,_tmpFontName,_tmpFontSize,_tmpTintHex,_tmpTextHex,_tmpLinkHex,_tmpSelectionHex,_tmpScaleType,_tmpPlaceholderBgHex,_tmpPlaceholderTintHex,_tmpSeparatorHex);
  }
}
