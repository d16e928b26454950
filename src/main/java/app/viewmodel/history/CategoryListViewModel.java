package app.viewmodel.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.draveto.roomlibrary.HistoryLocalDB;
import com.draveto.roomlibrary.entity.Category;

import java.util.List;

public class CategoryListViewModel extends ViewModel {

    /**
     * Each call asks the DAO for getAllCategories again. Nothing is cached here.
     */
    public LiveData<List<Category>> getCategories() {
        return HistoryLocalDB.getInstance().getCategoryDao().getAllCategories();
    }
}
