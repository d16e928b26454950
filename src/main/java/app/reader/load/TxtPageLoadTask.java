/*
 * Builds the three-page window around a reading position. The middle page starts at the given
 * paragraph and character, the first page ends just before it and the next page starts just after
 * it, all produced by the context's page provider. A missing or empty neighbor is filled from
 * history through the shared PageLoader instead. The pages and flipPagePosition flags go into the
 * context's page cache, then DrawPrepareTask runs.
 */
package app.reader.load;

import android.text.TextUtils;

import app.reader.core.Page;
import app.reader.core.Paragraph;
import app.reader.core.ReaderTask;
import app.reader.core.TaskProgress;
import app.reader.data.ReaderContext;
import app.reader.page.PageData;
import app.reader.util.Logger;

import java.util.List;

public class TxtPageLoadTask implements ReaderTask {
    public  String taskName = "TxtPageLoadTask";
    /**
     * This is the position, as a paragraph and a character within it, where the middle page
     * begins.
     */
    public final int paragraphIndex;
    public final int charIndex;

    public  TxtPageLoadTask(int paragraphIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
    }

    @Override
    public void execute(TaskProgress taskProgress, ReaderContext context) {
        taskProgress.onProgress("start load pageData");

        Page midPage = context.getPageProvider().loadPageStartingAt(paragraphIndex, charIndex);
        Page oldPage = context.getPageCache().getMidPage();
        // If the new middle page matches the cached one, the cached object is reused with its
        // history flag cleared and flipPagePosition[1] becomes 0. Otherwise it becomes 1.
        if (isSameContent(midPage, oldPage)) {
            ((PageData) oldPage).fromHistory = false;
            midPage = oldPage;
            Logger.log("翻页","TxtPageLoadTask重新载入text,midPage 无需刷新");
            context.getPageCache().flipPagePosition[1] = 0;

        }else {

            context.getPageCache().flipPagePosition[1] = 1;
        }


        Page firstPage = null;
        Page endPage = null;

        if (midPage != null && midPage.hasData()) {
            // This asks for a page ending one character before the middle page's start; for
            // example, a start at (3, 10) requests an end at (3, 9).
            firstPage = context.getPageProvider().loadPageEndingAt(midPage.getStart().paragraphIndex, midPage.getStart().charIndex - 1);
        }

        // The next page begins one character past the middle page's end; for example, an end at
        // (5, 40) requests a start at (5, 41).
        if (midPage != null&&midPage.hasNext()) {
            endPage = context.getPageProvider().loadPageStartingAt(midPage.getEnd().paragraphIndex, midPage.getEnd().charIndex + 1);
        }


        Logger.log(taskName, "获取进度数据完成");

        Logger.log(taskName, "startParagraphIndex/ startCharIndex+" + paragraphIndex + "/" + charIndex);

        if (firstPage != null) {

            // A first page without data is replaced by the previous history record, and
            // flipPagePosition[0] records that history was consulted, even if nothing was
            // restored.
            if (!firstPage.hasData()) {
                context.getPageCache().flipPagePosition[0] = 1;
                // The (0, 0) arguments only set PageLoader's stored position; which page comes
                // back depends solely on its previous record.
                firstPage = PageLoader.getInstance().loadPrevPage(0, 0, context);
                Logger.log("翻页","TxtPageLoadTask--firstPage ！= null,拉取上一个历史"+(firstPage != null?firstPage.getHead().getText():""));
            }

        } else {
            context.getPageCache().flipPagePosition[0] = 1;
            firstPage = PageLoader.getInstance().loadPrevPage(0, 0, context);
            Logger.log("翻页","TxtPageLoadTask--firstPage == null拉取上一个历史"+(firstPage != null?firstPage.getHead().getText():""));
        }

        if (midPage != null) {
            Logger.log(taskName, "midPage:" + (midPage.hasData() ? midPage.getHead().getText() : ""));
            // An empty middle page is stored as null rather than as an empty page.
            if (!midPage.hasData()) {
                midPage = null;
            }
        } else {
            Logger.log(taskName, "midPage is null");
        }
        // Without a middle page the next record is loaded as the previous one is, from (0, 0).
        int endParagraphIndex = midPage != null ? midPage.getEnd().paragraphIndex : 0;
        // When a middle page exists, this is the same one-past-the-end position used to request
        // the provider's next page.
        int endCharIndex = midPage != null ? midPage.getEnd().charIndex + 1 : 0;
        if (endPage != null) {
            if (!endPage.hasData()) {
                endPage = PageLoader.getInstance().loadNextPage(endParagraphIndex, endCharIndex, context);
            }
            Logger.log("翻页","TxtPageLoadTask--nextPage != null，拉取下一个历史"+(endPage != null?endPage.getHead().getText():""));
        } else {
            endPage = PageLoader.getInstance().loadNextPage(endParagraphIndex, endCharIndex, context);
            Logger.log("翻页","TxtPageLoadTask--nextPage == null，拉取下一个历史"+(endPage != null?endPage.getHead().getText():""));
        }


        // All three slots are written on each run, so a null here replaces any page cached before.
        context.getPageCache().setFirstPage(firstPage);
        context.getPageCache().setMidPage(midPage);
        context.getPageCache().setNextPage(endPage);

        // Drawing starts only after the cache holds the new window.
        new DrawPrepareTask().execute(taskProgress, context);

    }

    /**
     * Two pages count as the same when both have data and both their first and last paragraph
     * texts match; middle paragraphs are not compared. TextUtils.equals treats two null texts as
     * equal. Any exception while reading paragraphs, such as an empty list failing on get(0),
     * yields false.
     */
    public final boolean isSameContent(Page o1, Page o2) {
        if (o1 == null || o2 == null) {
            return false;
        }
        if (!o1.hasData() || !o2.hasData()) {
            return false;
        }
        try {
            List<Paragraph> firstParagraphList = o1.getParagraphs();
            String firstFirstTxt = firstParagraphList.get(0).getText();
            String firstLastTxt = firstParagraphList.get(firstParagraphList.size() - 1).getText();

            List<Paragraph> secondParagraphList = o2.getParagraphs();
            String secondFirstTxt = secondParagraphList.get(0).getText();
            String secondLastTxt = secondParagraphList.get(secondParagraphList.size() - 1).getText();


            return TextUtils.equals(firstFirstTxt, secondFirstTxt) && TextUtils.equals(firstLastTxt, secondLastTxt);

        } catch (Exception e) {
            //ignore
        }
        return false;
    }
}
