/*
 * Serves the history queries from a RoomDatabase and turns each cursor row into a HistoryRecord by
 * looking up columns by name. For getHistoryBySecondCategory and getAllHistory, the query is bound
 * once, and a callable is registered with the invalidation tracker. The tracker reruns the
 * callable after each change to the history table and releases the query when the callable is
 * finalized. findFirstBySecondCategory blocks the caller, reads the cursor at once, and frees
 * cursor and query in finally. Every method repeats the same column mapping, so schema changes
 * need edits in all three.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.history.entity.HistoryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
  // This single database backs all three methods, and every cursor, in the callables or the direct
  // read, is opened through it.
  public final RoomDatabase database;

  public HistoryDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public LiveData<List<HistoryRecord>> getHistoryBySecondCategory(String secondCate) {
    final String sql = "SELECt * FROM history WHERE SECOND_CATEGORY = ?";
    // One bind slot is acquired to match the single ? in the SQL, and slots are numbered from 1.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null secondCate is bound as SQL NULL. Since NULL never compares equal in SQLite, it
    // returns no rows rather than throwing.
    if (secondCate == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, secondCate);
    }
    // The tracker watches only history, and false keeps the read outside a transaction. The bound
    // query is reused for every reload.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<HistoryRecord>>() {
      @Override
      public List<HistoryRecord> call() throws Exception {
        // A new cursor is opened per reload and always closed in finally, while the query remains
        // held for later reloads.
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          // A column missing from the result makes this lookup throw instead of silently reading
          // the wrong column.
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfSecondCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CATEGORY");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          // The list is presized from the row count, and zero rows give an empty list, not null.
          final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryRecord _item;
            _item = new HistoryRecord();
            // ID maps to a primitive int, and the text columns below preserve SQL NULL as null.
            _item.historyId = _cursor.getInt(_cursorIndexOfHistoryId);
            if (_cursor.isNull(_cursorIndexOfSecondCategory)) {
              _item.secondCategory = null;
            } else {
              _item.secondCategory = _cursor.getString(_cursorIndexOfSecondCategory);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _item.content = null;
            } else {
              _item.content = _cursor.getString(_cursorIndexOfContent);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to the pool only at finalization, since reloads can happen any time
      // until then.
      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public LiveData<List<HistoryRecord>> getAllHistory() {
    final String sql = "SELECt * FROM history";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    // Each write to history reruns this callable and delivers the whole table as a fresh list.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<HistoryRecord>>() {
      @Override
      public List<HistoryRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfSecondCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CATEGORY");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryRecord _item;
            _item = new HistoryRecord();
            _item.historyId = _cursor.getInt(_cursorIndexOfHistoryId);
            if (_cursor.isNull(_cursorIndexOfSecondCategory)) {
              _item.secondCategory = null;
            } else {
              _item.secondCategory = _cursor.getString(_cursorIndexOfSecondCategory);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _item.content = null;
            } else {
              _item.content = _cursor.getString(_cursorIndexOfContent);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public List<HistoryRecord> findFirstBySecondCategory(String secondCate) {
    // With limit 1, the list has at most one element, and an empty list means no record matched.
    final String sql = "SELECt * FROM history WHERE SECOND_CATEGORY = ? limit 1";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (secondCate == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, secondCate);
    }
    // Fails fast if a suspending transaction is in progress, since this query blocks the calling
    // thread.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfSecondCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CATEGORY");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item.historyId = _cursor.getInt(_cursorIndexOfHistoryId);
        if (_cursor.isNull(_cursorIndexOfSecondCategory)) {
          _item.secondCategory = null;
        } else {
          _item.secondCategory = _cursor.getString(_cursorIndexOfSecondCategory);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // This query is not reused, so it is released immediately after its cursor closes, in
      // contrast to the LiveData methods.
      _cursor.close();
      query.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
