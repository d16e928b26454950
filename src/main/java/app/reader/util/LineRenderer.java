/*
 * Draws a page's visible paragraphs as text onto a mutable RGB_565 copy of a background bitmap.
 * The text runs either as horizontal lines going left to right or as vertical columns placed from
 * right to left. Each draw method lays segments out from the box metrics and settings. When
 * segment colors are on, it sets the paint color for each segment. It also writes each segment's
 * drawn bounds back into the segment. Both methods return null for an invalid page or for a
 * missing or recycled bitmap.
 */
package app.reader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.core.BoxMetrics;
import app.reader.core.Page;
import app.reader.core.Paragraph;
import app.reader.data.AppSettings;
import app.reader.data.PaintHolder;
import app.text.BorderSegment;
import app.text.ColorSegment;
import app.text.Segment;

import java.util.List;

public class LineRenderer {

    public static Bitmap createBitmap(int color, int width, int height) {
        int[] pixels = createPixels(color, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Each of the width*height entries gets the same color, so the visit order does not change the
     * result.
     */
    public static int[] createPixels(int color, int width, int height) {
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixels[x * height + y] = color;
            }
        }
        return pixels;
    }

    public static final Bitmap drawLeftAligned(Bitmap bitmap, PaintHolder paintHolder, BoxMetrics metrics, AppSettings settings, Page page) {
        if (page == null || ! page.isValid()) {
            return null;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // Drawing goes onto a mutable copy, so the bitmap passed in stays unchanged.
        Bitmap b = bitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(b);
        List<Paragraph> content = page.getParagraphs();
        int pSize = settings.textSize;
        // Baselines step by text size plus line spacing; e.g. size 40 and spacing 12 move y down
        // 52 per line.
        int lineSpace = metrics.lineSpacing + pSize;
        // e.g. left 20 and item spacing 4 start each line at x 27.
        float startX = metrics.left + metrics.itemSpacing + 3;
        float x = startX;
        // y is a text baseline, so the first line sits one text size below the top.
        int y = metrics.top + pSize;
        int paragraphSpace = metrics.paragraphSpacing;
        Paint p = paintHolder.paint;
        int fontColor = settings.textColor;
        // With segment colors off, the color is set once here; otherwise it is set for every
        // segment below.
        if (! settings.segmentColors) {
            p.setColor(fontColor);
        }
        for (Paragraph paragraph : content) {
            if (! paragraph.isVisible()) {
                continue;
            }
            List<Segment> segments = paragraph.getSegments();
            for (Segment segment : segments) {
                if (settings.segmentColors) {
                    if ((segment instanceof ColorSegment) || (segment instanceof BorderSegment)) {
                        p.setColor(segment.getColor());
                    } else {
                        p.setColor(fontColor);
                    }
                }
                String text = segment.getText();
                canvas.drawText(text, x, y, p);
                // Bounds are stored as ints: top sits 5 px below the baseline and bottom is top
                // minus text size, e.g. baseline 60 and size 40 give top 65 and bottom 25.
                segment.left = (int) x;
                segment.right = (int) (x + segment.width);
                segment.top = y + 5;
                segment.bottom = segment.top - pSize;

                // The next segment starts after this one's measured width plus item spacing.
                x = segment.right + metrics.itemSpacing;
            }
            // for next line
            y += lineSpace;
            // Each paragraph is drawn as one line; a paragraph with a gap adds paragraph spacing
            // below it.
            if (paragraph.hasParagraphGap()) {
                y += paragraphSpace;
            }
            x = startX;
        }
        return b;
    }

    public static final Bitmap drawRightAligned(Bitmap bitmap, PaintHolder paintHolder, BoxMetrics metrics, AppSettings settings, Page page) {
        if (page == null || ! page.isValid()) {
            return null;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap b = bitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(b);
        List<Paragraph> content = page.getParagraphs();
        int pSize = settings.textSize;
        // Here each paragraph is a column; x starts at computeBaseline and steps left by
        // indentStep per column.
        int indentSize = (int) metrics.indentStep;
        int x = (int) computeBaseline(metrics, settings, page);
        float y = metrics.top + pSize;
        float startY = y;
        Paint p = paintHolder.paint;
        int fontColor = settings.textColor;
        if (! settings.segmentColors) {
            p.setColor(fontColor);
        }
        for (Paragraph paragraph : content) {
            if (! paragraph.isVisible()) {
                continue;
            }
            List<Segment> segments = paragraph.getSegments();
            for (Segment segment : segments) {
                if (settings.segmentColors) {
                    if ((segment instanceof ColorSegment) || (segment instanceof BorderSegment)) {
                        p.setColor(segment.getColor());
                    } else {
                        p.setColor(fontColor);
                    }
                }
                String text = segment.getText();
                canvas.drawText(text, x, y, p);

                segment.left = x;
                // A segment is one text size plus 5 wide and as tall as its measured width; e.g. x
                // 300 and size 40 give right 345.
                segment.right = (int) (x + pSize + 5F);
                segment.top = (int) (y + 5F);
                segment.bottom = (int) (segment.top - segment.width);

                // Segments run down the column, each a text size plus item spacing below the last;
                // y returns to the first row for the next column.
                y = y + metrics.itemSpacing + pSize;
            }
            // for next line
            x -= indentSize;
            y = startY;
        }
        return b;
    }

    /**
     * Centres the page's lines in metrics.height with integer division; e.g. height 1000, 10 lines
     * of size 40 and spacing 10 give 400 + 90, margin (1000-490)/2 = 255, content 745, and a
     * result of 705.
     */
    public static float computeBaseline(BoxMetrics metrics, AppSettings settings, Page page) {
        int lineCount = page.getLineCount();
        int textHeight = lineCount * settings.textSize;
        int lineSpaceHeight = metrics.lineSpacing * (lineCount - 1);
        int contentHeight = metrics.height - ((metrics.height - textHeight - lineSpaceHeight) / 2);
        return contentHeight - settings.textSize;
    }
}
