/*
 * Creates one background bitmap the size of the page box and has LineRenderer draw the previous,
 * middle and next pages from it into the cache's three bitmap fields. The background is released
 * at the end.
 */
package app.reader.load;

import android.graphics.Bitmap;

import app.reader.core.ReaderTask;
import app.reader.core.TaskProgress;
import app.reader.data.ReaderContext;
import app.reader.util.LineRenderer;
import app.reader.util.Logger;

/**
 * Draws the previous, middle and next pages of the cache onto the page background.
 */
public class DrawTask implements ReaderTask {
    /**
     * ARGB colour passed to createBitmap as the page background.
     */
    public static final int BACKGROUND = 0xFFF5EEDC;
    public String taskName = "DrawTask";

    @Override
    public void execute(TaskProgress taskProgress, ReaderContext context) {
        taskProgress.onProgress("start draw");
        Logger.log(taskName, "draw pages");
        ReaderContext.PageCache cache = context.getPageCache();
        Bitmap background = LineRenderer.createBitmap(BACKGROUND, context.metrics.width, context.metrics.height);
        cache.firstBitmap = LineRenderer.drawLeftAligned(background, context.getPaintHolder(), context.metrics, context.getSettings(), cache.firstPage);
        cache.midBitmap = LineRenderer.drawLeftAligned(background, context.getPaintHolder(), context.metrics, context.getSettings(), cache.midPage);
        cache.nextBitmap = LineRenderer.drawLeftAligned(background, context.getPaintHolder(), context.metrics, context.getSettings(), cache.nextPage);
        // Recycled only after all three draw calls, each of which is given the background.
        background.recycle();
    }
}
