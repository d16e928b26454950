/*
 * Reads the bundled database through HistoryLocalDB's DAOs after DataPrep.prepare has put it in
 * place. LiveData queries go through get, which observes them so that Room runs them, then waits
 * for a value. findFirstBySecondCategory is a plain call that returns its list directly.
 */
package com.draveto.roomlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.ResourceUtils;
import com.draveto.roomlibrary.entity.Category;
import com.history.app.base.CategoryIcons;
import com.lanbenia.history.TestUtil;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.db.dao.HistoryDao;
import app.history.entity.HistoryRecord;
import app.history.ui.data.DataPrep;

@RunWith(RobolectricTestRunner.class)
public class HistoryLocalDBTest {

    /** Room's LiveData runs its query only while observed. */
    private static <T> T get(LiveData<T> data) throws InterruptedException {
        // The observer does nothing and is never removed; it only keeps the LiveData active until
        // a value is posted.
        data.observeForever(value -> { });
        return TestUtil.await(data);
    }

    @Test
    public void daoQueriesReadTheBundledDatabase() throws Exception {
        DataPrep.prepare();
        HistoryLocalDB db = HistoryLocalDB.getInstance();

        List<Category> categories = get(db.getCategoryDao().getAllCategories());
        assertEquals(17, categories.size());
        assertEquals("朝代", categories.get(0).firstCategory);
        assertEquals("唐朝历史", categories.get(0).name);
        for (Category c : categories) {
            // Each category name maps through CategoryIcons to a drawable name that must resolve
            // to a real resource; the category name serves as the failure message.
            assertNotEquals(c.name, 0, ResourceUtils.getDrawableIdByName(CategoryIcons.getMap().get(c.name)));
        }

        HistoryDao dao = db.getHistoryDao();
        assertEquals(9, get(dao.getAllHistory()).size());
        List<HistoryRecord> tang = get(dao.getHistoryBySecondCategory("唐朝历史"));
        assertEquals(3, tang.size());
        List<HistoryRecord> first = dao.findFirstBySecondCategory("唐朝历史");
        assertEquals(1, first.size());
        // The single record from findFirstBySecondCategory is the first of the full category list,
        // so both queries order the rows the same way.
        assertEquals(tang.get(0).historyId, first.get(0).historyId);

        // A null category and a category with no rows both give an empty list.
        assertTrue(dao.findFirstBySecondCategory(null).isEmpty());
        assertTrue(dao.findFirstBySecondCategory("明朝历史").isEmpty());
        assertTrue(get(dao.getHistoryBySecondCategory(null)).isEmpty());
    }
}
