/*
 * Declares the Room query that reads every category row as observable LiveData.
 */
package app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.draveto.roomlibrary.entity.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    @Query("SELECt * FROM category")
    LiveData<List<Category>> getAllCategories();
}
