/*
 * Robolectric tests pinning the reader's text pipeline: TextLayoutTask splits text into paragraph
 * lines, PageStore cuts lines into pages from a start or end position, TxtPageLoadTask compares
 * and builds pages, and PageLoader loads pages from neighbouring HistoryRecords.
 */
package app.reader.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.history.entity.HistoryRecord;
import app.reader.core.Page;
import app.reader.core.Paragraph;
import app.reader.data.PageStore;
import app.reader.data.ReaderContext;
import app.reader.page.PageData;
import app.text.Segment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderEngineTest {
    /**
     * JUnit makes a new test instance per method, so each test starts from a fresh ReaderContext.
     */
    private final ReaderContext context = new ReaderContext(RuntimeEnvironment.getApplication());

    private Page page(String text) {
        return new PageData(TextLayoutTask.layout(text, context), false);
    }

    @Test public void layoutWrapsParagraphsIntoLinesOfTheWidth() {
        context.metrics.left = 0;
        // Zero left margin and a width of five "a" widths; the asserts show the ten-letter
        // paragraph taking three lines, the third being "ij" from char 8.
        context.metrics.width = (int) (5 * context.getPaintHolder().paint.measureText("a"));
        List<Paragraph> lines = TextLayoutTask.layout("abcdefghij\r\n\nk", context);
        assertEquals(4, lines.size());
        assertEquals("ij", lines.get(2).getText());
        assertEquals(8, lines.get(2).getSegments().get(0).charIndex);
        // Only a paragraph's last line carries the gap; the \r\n pair counts as one break, and the
        // empty middle paragraph gives no line but keeps its index, so "k" is paragraph 2.
        assertFalse(lines.get(1).hasParagraphGap());
        assertTrue(lines.get(2).hasParagraphGap());
        assertEquals(2, lines.get(3).getSegments().get(0).paragraphIndex);
    }

    @Test public void pagesStartAndEndAtAPosition() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) text.append("p").append(i).append('\n');
        PageStore store = context.getPageProvider();
        store.setLines(TextLayoutTask.layout(text.toString(), context));
        Page first = store.loadPageStartingAt(0, 0);
        assertTrue(first.hasNext());
        Segment end = first.getEnd();
        // One past a paragraph's end rolls to char 0 of the next; going back from char -1 of that
        // start returns the same end Segment and as many lines as the first page.
        Page second = store.loadPageStartingAt(end.paragraphIndex, end.charIndex + 1);
        assertEquals(end.paragraphIndex + 1, second.getStart().paragraphIndex);
        assertEquals(0, second.getStart().charIndex);
        Page back = store.loadPageEndingAt(second.getStart().paragraphIndex, second.getStart().charIndex - 1);
        assertSame(end, back.getEnd());
        assertEquals(first.getLineCount(), back.getLineCount());
        // Before paragraph 0 and at paragraph 40, past the last of p0 to p39, pages come back
        // without data.
        assertFalse(store.loadPageEndingAt(0, -1).hasData());
        assertFalse(store.loadPageStartingAt(40, 0).hasData());
    }

    @Test public void sameContentComparesOnlyFirstAndLastLines() {
        TxtPageLoadTask task = new TxtPageLoadTask(0, 0);
        // Pages count as the same when first and last lines match, whatever lies between; a null
        // or empty page never matches.
        assertTrue(task.isSameContent(page("x\ny\nz"), page("x\nq\nz")));
        assertFalse(task.isSameContent(page("x\ny\nz"), page("x\ny")));
        assertFalse(task.isSameContent(page("x"), null));
        assertFalse(task.isSameContent(page("x"), page("")));
    }

    @Test public void anEmptyTextHasNoMiddlePageAndTheNextRecordAfterIt() {
        HistoryRecord next = new HistoryRecord();
        next.content = "a\nb";
        PageLoader.getInstance().setPrevRecord(null);
        PageLoader.getInstance().setNextRecord(next);
        new TxtPageLoadTask(0, 0).execute(message -> { }, context);
        assertNull(context.getPageCache().midPage);
        assertEquals("a", context.getPageCache().nextPage.getHead().getText());
    }

    @Test public void pageLoaderGivesNullWithoutARecordContentOrData() {
        PageLoader loader = new PageLoader();
        assertNull(loader.loadPrevPage(3, 4, context));
        assertEquals(0, loader.paragraphIndex);
        HistoryRecord record = new HistoryRecord();
        loader.setPrevRecord(record);
        loader.setNextRecord(record);
        // With a record set, the paragraph index is stored even though null content still yields
        // no page; with no record it stayed 0.
        assertNull(loader.loadPrevPage(3, 4, context));
        assertEquals(3, loader.paragraphIndex);
        record.content = "\n";
        // A lone line break gives no lines and so no page, while "a\nb" gives a page marked
        // fromHistory.
        assertNull(loader.loadNextPage(0, 0, context));
        record.content = "a\nb";
        PageData page = (PageData) loader.loadNextPage(0, 0, context);
        assertTrue(page.fromHistory);
        assertEquals("a", page.getHead().getText());
    }
}
