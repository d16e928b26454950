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
    public int paragraphIndex;

    public int charIndex;

    public HistoryRecord prevPage;

    public HistoryRecord nextPage;

    /**
     * Holder delays creating the shared instance until getInstance first runs, and class
     * initialisation makes that happen once.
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

    public HistoryRecord getPrevPage() {
        return prevPage;
    }

    /**
     * Returns null when there is no previous record, its content is empty, or the restored page
     * has no data. The indices are stored as soon as a record exists, even if loading then fails.
     */
    public PageData loadPrevPage(int paragraphIndex, int charIndex, ReaderContext mContext) {
        if (prevPage == null)
            return null;
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        if (TextUtils.isEmpty(prevPage.content))
            return null;

        // The casts assume the provider is a PageStore and restorePage yields PageData; anything
        // else throws ClassCastException.
        PageStore storage = (PageStore) mContext.getPageProvider();
        PageData page = (PageData) storage.restorePage(prevPage.content);
        if (!page.hasData()) {
            Logger.log("load page", "page is no data");
            return null;
        }
        // Marks the page as rebuilt from a history record rather than laid out from the current
        // text.
        page.fromHistory = true;
        return page;

    }

    /**
     * Follows the same null rules as loadPrevPage, using the next record instead.
     */
    public Page loadNextPage(int paragraphIndex, int charIndex, ReaderContext mContext) {
        if (nextPage == null)
            return null;
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        if (TextUtils.isEmpty(nextPage.content))
            return null;
        PageStore storage = (PageStore) mContext.getPageProvider();
        PageData page = (PageData) storage.restorePage(nextPage.content);
        page.fromHistory = true;
        if (!page.hasData()) {
            Logger.log("load page", "page is no data" + nextPage.title);
            return null;
        }
        page.fromHistory = true;
        return page;

    }

    public void setPrevPage(HistoryRecord prevPage) {
        this.prevPage = prevPage;
    }

    public void setNextPage(HistoryRecord nextPage) {
        this.nextPage = nextPage;
    }
}
