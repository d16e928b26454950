/*
 * One instance is built per reader screen and passed to every task. The constructor derives the
 * text size and the page-box spacing from the display, while the text, pages and bitmaps are
 * filled in later by the tasks.
 */
package app.reader.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SizeUtils;

import app.core.BoxMetrics;
import app.reader.core.ContentItem;
import app.reader.core.Page;
import app.reader.core.TextSource;

import java.util.List;

/**
 * What the reader tasks share: the text, its pages, the paint and the page box (the screen).
 */
public class ReaderContext {
    public final Context context;
    public final PaintHolder paintHolder = new PaintHolder();
    public final AppSettings settings = new AppSettings();
    public final BoxMetrics metrics = new BoxMetrics();
    /**
     * Receives this before the constructor body runs; PageStore only stores the reference and
     * reads the metrics when it pages, so the values set below are in place by then.
     */
    public final PageStore pageStore = new PageStore(this);
    public final PageCache pageCache = new PageCache();
    public TextSource textSource;
    public List<ContentItem> contentList;

    public ReaderContext(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // All the spacing below is derived from this size. Example: if 18 sp is 54 px, the margins
        // are 54 and the line and paragraph spacing are 27, while itemSpacing and indentStep stay
        // 0.
        settings.textSize = SizeUtils.sp2px(18);
        metrics.width = dm.widthPixels;
        metrics.height = dm.heightPixels;
        metrics.left = settings.textSize;
        metrics.top = settings.textSize;
        metrics.lineSpacing = settings.textSize / 2;
        metrics.paragraphSpacing = settings.textSize / 2;
    }

    public PaintHolder getPaintHolder() {
        return paintHolder;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public PageStore getPageProvider() {
        return pageStore;
    }

    public PageCache getPageCache() {
        return pageCache;
    }

    public void setTextSource(TextSource textSource) {
        this.textSource = textSource;
    }

    public void setContentList(List<ContentItem> contentList) {
        this.contentList = contentList;
    }

    /**
     * The previous, middle (shown) and next pages and their drawings.
     */
    public static class PageCache {
        /** [0]: the previous page came from a history record; [1]: the middle page was replaced. */
        public final int[] flipPagePosition = new int[2];
        /**
         * firstPage is the page before the shown one and nextPage the page after it; both start as
         * null, which turnPage treats as no page.
         */
        public Page firstPage;
        public Page midPage;
        public Page nextPage;
        /**
         * DrawTask fills these from the three pages, and the activity shows them without drawing
         * again.
         */
        public Bitmap firstBitmap;
        public Bitmap midBitmap;
        public Bitmap nextBitmap;

        public Page getMidPage() {
            return midPage;
        }

        public void setFirstPage(Page firstPage) {
            this.firstPage = firstPage;
        }

        public void setMidPage(Page midPage) {
            this.midPage = midPage;
        }

        public void setNextPage(Page nextPage) {
            this.nextPage = nextPage;
        }
    }
}
