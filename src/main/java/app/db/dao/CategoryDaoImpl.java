/*
 * Reads every category row through a RoomDatabase and returns it as LiveData that reloads whenever
 * the category table changes. getAllCategories acquires one pooled query and hands the tracker a
 * callable that maps cursor rows to Category objects by column name. The tracker reruns that
 * callable on each change. The pooled query is released only when the callable is finalized.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.draveto.roomlibrary.entity.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
  public final RoomDatabase database;

  public CategoryDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public LiveData<List<Category>> getAllCategories() {
    final String sql = "SELECt * FROM category";
    // There are no bind arguments. The query object stays held by the callable for as long as the
    // LiveData lives instead of being released after one run.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    // Only the category table is observed, so writes to other tables never trigger a reload. The
    // false flag runs the query outside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          // Columns are looked up by name, and the lookup throws if the result lacks one, so a
          // renamed column fails here at once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfFirstCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_CATEGORY");
          final int _cursorIndexOfSecondCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CATEGORY");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfFirstCategory)) {
              _item.firstCategory = null;
            } else {
              _item.firstCategory = _cursor.getString(_cursorIndexOfFirstCategory);
            }
            // The SECOND_CATEGORY column fills the name field.
            if (_cursor.isNull(_cursorIndexOfSecondCategory)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfSecondCategory);
            }
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _item.size = null;
            } else {
              _item.size = _cursor.getLong(_cursorIndexOfSize);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
