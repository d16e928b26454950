/*
 * Drives HwTxtPlayActivity on a test category of two articles written straight into the main
 * HistoryLocalDB. open seeds the rows, starts the reader through start and builds the activity
 * from the recorded intent. turn and the article buttons change the page or the article. After
 * each step waitShown is the sync point, because the shown page and the ReaderContext page cache
 * are updated later, not during the click. current is the index of the open article, and
 * selectionPopup lists the articles.
 */
package com.bifan.txtreaderlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.draveto.roomlibrary.HistoryLocalDB;
import com.lanbenia.history.R;
import com.lanbenia.history.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.data.ReaderContext;

@RunWith(RobolectricTestRunner.class)
public class HwTxtPlayActivityTest {

    /** Opens category 测试 (articles A and B of 40 one-line paragraphs each) through start. */
    private HwTxtPlayActivity open() throws Exception {
        SupportSQLiteDatabase db = HistoryLocalDB.getInstance().getOpenHelper().getWritableDatabase();
        // Deleting the category first keeps reruns on the same database at exactly two articles.
        db.execSQL("DELETE FROM history WHERE SECOND_CATEGORY = ?", new Object[] {"测试"});
        for (String title : new String[] {"A", "B"}) {
            StringBuilder content = new StringBuilder();
            // Each article is 40 lines, A0 to A39 or B0 to B39, enough for several pages, and
            // every page head is a distinct line.
            for (int i = 0; i < 40; i++) content.append(title).append(i).append('\n');
            db.execSQL("INSERT INTO history (SECOND_CATEGORY, TITLE, CONTENT) VALUES (?, ?, ?)",
                    new Object[] {"测试", title, content.toString()});
        }
        Application app = RuntimeEnvironment.getApplication();
        HwTxtPlayActivity.start(app, "测试", "");
        // Under Robolectric, start only records the intent, so the activity is built from that
        // intent to receive its extras.
        HwTxtPlayActivity activity = Robolectric.buildActivity(HwTxtPlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitShown(activity, "A0");
        return activity;
    }

    /** Waits until the page view shows the cache's middle page and that page begins with the line. */
    private void waitShown(HwTxtPlayActivity a, String line) throws Exception {
        TestUtil.waitFor(() -> {
            ReaderContext.PageCache cache = a.readerContext.getPageCache();
            Drawable shown = a.pageView.getDrawable();
            // The drawable must be the exact midBitmap object, not just any bitmap, so a page left
            // over from before the turn does not count.
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == cache.midBitmap
                    && cache.midPage != null && line.equals(cache.midPage.getHead().getText());
        });
    }

    private void turn(HwTxtPlayActivity a, boolean forward) throws Exception {
        ReaderContext.PageCache cache = a.readerContext.getPageCache();
        // The target head is read before the click, because the click replaces the cache's pages.
        // Going back uses firstPage, which the opening test shows is null on the first page, so it
        // is treated as the page before midPage.
        String line = (forward ? cache.nextPage : cache.firstPage).getHead().getText();
        a.findViewById(forward ? R.id.next_page_button : R.id.prev_page_button).performClick();
        waitShown(a, line);
    }

    @Test public void opensTheFirstPageOfTheFirstArticle() throws Exception {
        HwTxtPlayActivity a = open();
        assertEquals(0, a.current);
        // No page comes before the opening page.
        assertNull(a.readerContext.getPageCache().firstPage);
        // There is one row for each seeded article.
        assertEquals(2, a.selectionPopup.adapter.getItemCount());
    }

    @Test public void nextAndPreviousPage() throws Exception {
        HwTxtPlayActivity a = open();
        turn(a, true);
        assertTrue(a.readerContext.getPageCache().midPage.getStart().paragraphIndex > 0);
        turn(a, false);
        assertEquals(0, a.readerContext.getPageCache().midPage.getStart().paragraphIndex);
    }

    @Test public void pagingPastTheLastPageOpensTheNextArticle() throws Exception {
        HwTxtPlayActivity a = open();
        // Stops after at most 10 turns; 40 lines run past the end of A within that.
        for (int i = 0; i < 10 && a.current == 0; i++) turn(a, true);
        assertEquals(1, a.current);
        waitShown(a, "B0");
        assertEquals(1, a.selectionPopup.adapter.getSelected());
        // From B's first page, a backward turn goes to A's last page and back to article 0.
        turn(a, false);
        assertEquals(0, a.current);
    }

    @Test public void nextArticleStaysOnTheLast() throws Exception {
        HwTxtPlayActivity a = open();
        for (int i = 0; i < 2; i++) {
            // The second click, made on the last article, must leave it open.
            a.findViewById(R.id.next_article_button).performClick();
            waitShown(a, "B0");
            assertEquals(1, a.current);
        }
    }

    @Test public void pickingAnArticleInTheList() throws Exception {
        HwTxtPlayActivity a = open();
        a.findViewById(R.id.list_button).performClick();
        // Lets the popup's show run before the assertion.
        TestUtil.idle();
        assertTrue(a.selectionPopup.isShowing());
        RecyclerView list = a.selectionPopup.binding.recyclerView;
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitShown(a, "B0");
        assertFalse(a.selectionPopup.isShowing());
        assertEquals(1, a.current);
    }
}
