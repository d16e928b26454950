/*
 * Checks that LineRenderer lays out a two-paragraph page and writes each segment's box back into
 * its left, right, top and bottom fields. The first paragraph holds a and the red ColorSegment b,
 * and the second holds c alone. Each test draws into a 100 by 200 bitmap with the same BoxMetrics
 * and AppSettings, then reads the boxes through box. The right-aligned test also pins
 * computeBaseline.
 */
package app.reader.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.core.BoxMetrics;
import app.reader.core.Paragraph;
import app.reader.data.AppSettings;
import app.reader.data.PaintHolder;
import app.reader.page.PageData;
import app.text.ColorSegment;
import app.text.Segment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineRendererTest {
    /**
     * Drawing writes into these segments, and JUnit builds a new test instance for every method,
     * so each test starts from fresh boxes.
     */
    private final Segment a = new Segment("a", 0, 0, 10F), c = new Segment("c", 1, 0, 10F);
    private final Segment b = new ColorSegment("b", 0, 1, 10F, Color.RED);
    private final PageData page = new PageData(Arrays.asList(new Paragraph(Arrays.asList(a, b), true),
            new Paragraph(Collections.singletonList(c), false)), false);
    private final BoxMetrics m = new BoxMetrics();
    private final AppSettings s = new AppSettings();
    private final Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);

    public LineRendererTest() {
        m.height = 200; m.left = 10; m.top = 20; m.itemSpacing = 2; m.lineSpacing = 4; m.paragraphSpacing = 6;
        m.indentStep = 30F;
        s.textSize = 16;
    }

    private static int[] box(Segment seg) {
        return new int[] { seg.left, seg.right, seg.top, seg.bottom };
    }

    @Test public void drawLeftAlignedLaysLinesTopDown() {
        assertNotNull(LineRenderer.drawLeftAligned(bitmap, new PaintHolder(), m, s, page));
        assertArrayEquals(new int[] { 15, 25, 41, 25 }, box(a));
        // b begins at 27, which is a's right edge of 25 plus itemSpacing 2, and like a it is 10
        // wide, the width each Segment was given.
        assertArrayEquals(new int[] { 27, 37, 41, 25 }, box(b));
        // In numbers, c's top and bottom are 26 below a's: textSize 16 plus lineSpacing 4 plus
        // paragraphSpacing 6.
        assertArrayEquals(new int[] { 15, 25, 67, 51 }, box(c)); // line + paragraph gap lower
    }

    @Test public void drawRightAlignedLaysColumnsRightToLeftFromTheBaseline() {
        assertEquals(102F, LineRenderer.computeBaseline(m, s, page), 0F);
        assertNotNull(LineRenderer.drawRightAligned(bitmap, new PaintHolder(), m, s, page));
        assertArrayEquals(new int[] { 102, 123, 41, 31 }, box(a));
        // b stays in a's column and moves down 18, which is textSize 16 plus itemSpacing 2.
        assertArrayEquals(new int[] { 102, 123, 59, 49 }, box(b));
        // c's column lies 30 to the left of the first, at 72 against 102.
        assertArrayEquals(new int[] { 72, 93, 41, 31 }, box(c));
    }
}
