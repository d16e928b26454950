/*
 * Declares Room queries on the history table: observable reads of all rows or of rows matching a
 * second category, plus a blocking read of at most one matching row.
 */
package app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import app.history.entity.HistoryRecord;

import java.util.List;

@Dao
public interface HistoryDao {
    @Query("SELECt * FROM history WHERE SECOND_CATEGORY = :secondCate")
    LiveData<List<HistoryRecord>> getHistoryBySecondCategory(String secondCate);

    @Query("SELECt * FROM history")
    LiveData<List<HistoryRecord>> getAllHistory();

    @Query("SELECt * FROM history WHERE SECOND_CATEGORY = :secondCate limit 1")
    List<HistoryRecord> findFirstBySecondCategory(String secondCate);//limit 1
}
