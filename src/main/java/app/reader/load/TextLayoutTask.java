/*
 * First step of loading a text: it sets up the shared paint, turns the text into lines of
 * single-character segments, stores them in PageStore and then hands over to TxtPageLoadTask at
 * position 0, 0.
 */
package app.reader.load;

import android.content.Context;
import android.graphics.Paint;

import app.core.BoxMetrics;
import app.reader.core.Paragraph;
import app.reader.core.ReaderTask;
import app.reader.core.TaskProgress;
import app.reader.data.AppSettings;
import app.reader.data.PaintHolder;
import app.reader.data.ReaderContext;
import app.reader.util.Logger;
import app.reader.util.TextMeasure;
import app.text.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the text out into lines that fit the page width, then loads the pages from the start.
 */
public class TextLayoutTask implements ReaderTask {
    public String taskName = "TextLayoutTask";

    @Override
    public void execute(TaskProgress taskProgress, ReaderContext context) {
        taskProgress.onProgress("start layout text");
        Logger.log(taskName, "layout text");
        // The paint must carry the text size before layout, because wrapText measures with it.
        initPaint(context.context, context.getPaintHolder(), context.getSettings());
        context.getPageProvider().setLines(layout(context.textSource.getText(), context));
        new TxtPageLoadTask(0, 0).execute(taskProgress, context);
    }

    public static void initPaint(Context context, PaintHolder paintHolder, AppSettings settings) {
        paintHolder.paint.setAntiAlias(true);
        paintHolder.paint.setTextSize(settings.textSize);
        paintHolder.paint.setColor(settings.textColor);
    }

    /**
     * Each line of the text (split at line breaks) is a paragraph; each is cut into lines of
     * characters, as many as TextMeasure fits in the width. Empty paragraphs take no line.
     */
    public static List<Paragraph> layout(String text, ReaderContext context) {
        Paint paint = context.getPaintHolder().paint;
        BoxMetrics metrics = context.metrics;
        // Usable line width is the display width minus the left margin on both sides.
        float width = metrics.width - 2 * metrics.left;
        List<Paragraph> lines = new ArrayList<>();
        // split drops trailing empty lines, and empty lines inside keep their index p, so
        // paragraph numbers match the text's line numbers.
        String[] paragraphs = text.split("\r?\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String paragraph = paragraphs[p];
            int start = 0;
            while (start < paragraph.length()) {
                float[] data = TextMeasure.wrapText(paragraph.substring(start), width, metrics.itemSpacing, paint);
                // data[0] is read as the number of characters that fit and data[2 + i] as each
                // character's width; at least one character is always taken, so the loop always
                // moves on.
                int count = Math.max(1, (int) data[0]);
                List<Segment> segments = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    segments.add(new Segment(String.valueOf(paragraph.charAt(start + i)), p, start + i, data[2 + i]));
                }
                start += count;
                // Example: "abcde" with three characters per line gives "abc" with the gap flag
                // false and "de" with it true, covering char indices 0 to 2 and 3 to 4.
                lines.add(new Paragraph(segments, start == paragraph.length()));
            }
        }
        return lines;
    }
}
