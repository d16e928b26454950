/*
 * Restores the pages next to the current one from saved history records. A caller sets the
 * previous and next records, and loadPrevPage or loadNextPage rebuilds that record's content
 * through the context's PageStore and flags the page as coming from history. One shared instance
 * is reached through getInstance, so the records and the last requested position are shared by
 * every caller. Either load returns null when its record is unset, its content is empty, or the
 * restored page has no data.
 */
package app.reader.load;

import android.text.TextUtils;

import app.history.entity.HistoryRecord;
import app.reader.core.Page;
import app.reader.core.ReaderTask;
import app.reader.core.TaskProgress;
import app.reader.data.PageStore;
import app.reader.data.ReaderContext;
import app.reader.page.PageData;
import app.reader.util.Logger;

public class PageLoader implements ReaderTask {
    /**
     * This holds the position from the latest load call. It is stored once the matching record is
     * non-null, even if the load then returns null for empty content.
     */
    public int paragraphIndex;

    public int charIndex;

    public HistoryRecord prevRecord;

    public HistoryRecord nextRecord;

    /**
     * This is the initialization-on-demand holder: the JVM creates the instance on the first
     * getInstance call, and class initialization guarantees it happens once.
     */
    public static class Holder {

        public static final PageLoader instance = new PageLoader();
    }

    public PageLoader() {
    }

    public static PageLoader getInstance() {
        return Holder.instance;
    }


    @Override
    public void execute(TaskProgress taskProgress, ReaderContext context) {

    }

    public HistoryRecord getPrevRecord() {
        return prevRecord;
    }

    public PageData loadPrevPage(int paragraphIndex, int charIndex, ReaderContext context) {
        if (prevRecord == null)
            return null;
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        if (TextUtils.isEmpty(prevRecord.content))
            return null;

        // The cast assumes restorePage yields PageData; anything else throws ClassCastException.
        PageStore storage = context.getPageProvider();
        PageData page = (PageData) storage.restorePage(prevRecord.content);
        // A restored page with no data is logged and dropped, so callers see null just as for a
        // missing record.
        if (!page.hasData()) {
            Logger.log("load page", "page is no data");
            return null;
        }
        // The flag lets callers tell a page rebuilt from history from one laid out from the text.
        page.fromHistory = true;
        return page;

    }

    /**
     * This follows the same steps as loadPrevPage but uses nextRecord, and returns the restored
     * PageData as a Page.
     */
    public Page loadNextPage(int paragraphIndex, int charIndex, ReaderContext context) {
        if (nextRecord == null)
            return null;
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        if (TextUtils.isEmpty(nextRecord.content))
            return null;
        PageStore storage = context.getPageProvider();
        PageData page = (PageData) storage.restorePage(nextRecord.content);
        page.fromHistory = true;
        if (!page.hasData()) {
            Logger.log("load page", "page is no data" + nextRecord.title);
            return null;
        }
        page.fromHistory = true;
        return page;

    }

    public void setPrevRecord(HistoryRecord prevRecord) {
        this.prevRecord = prevRecord;
    }

    public void setNextRecord(HistoryRecord nextRecord) {
        this.nextRecord = nextRecord;
    }
}
