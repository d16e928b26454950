/*
 * Covers CharsetDetector, TextMeasure and FileUtils with small inputs. detect writes the given
 * bytes to a fresh temporary file, because detectEncoding reads a File, and returns the name it
 * reports. The measuring tests use a default Paint, so widths come from its measureText.
 */
package app.reader.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private String detect(int... values) throws Exception {
        byte[] bytes = new byte[values.length];
        // The casts let byte values such as 0xEF be written as ints; values above 127 wrap into
        // negative bytes.
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return detect(bytes);
    }

    private String detect(byte[] bytes) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes);
        return new CharsetDetector().detectEncoding(file);
    }

    @Test public void byteOrderMarks() throws Exception {
        assertEquals("UTF-8", detect(0xEF, 0xBB, 0xBF, 'a'));
        assertEquals("UTF-16LE", detect(0xFF, 0xFE, 'a', 0));
        assertEquals("UTF-16BE", detect(0xFE, 0xFF, 0, 'a'));
    }

    @Test public void asciiElseTheDetectorsAnswerAndEmptyFile() throws Exception {
        assertEquals("ASCII", detect("plain text".getBytes("US-ASCII")));
        assertEquals("GB2312", detect("中国历史，朝代更替。".getBytes("GBK")));
        // 1024 copies of 'a' come before the GBK text, so the answer must not be settled by an
        // ASCII-only start.
        String asciiFirst = new String(new char[1024]).replace('\0', 'a') + "中国历史，朝代更替。";
        assertEquals("GB2312", detect(asciiFirst.getBytes("GBK")));
        assertEquals("", detect());
    }

    @Test public void wrapTextBreaksAtWidthAndAtCrLf() {
        Paint paint = new Paint();
        float w = paint.measureText("a");
        // With room for 3.5 characters, the first slot is 3. The result holds two leading values
        // and then one width per character, and only the three characters that fit get w; the rest
        // stay 0.
        float[] r = TextMeasure.wrapText("aaaaaa", w * 3.5F, 0F, paint);
        assertArrayEquals(new float[] { 3F, 1F, w, w, w, 0F, 0F, 0F }, r, 0F);
        r = TextMeasure.wrapText("ab\r\ncd", 1000F, 0F, paint);
        // The width would hold the whole string, so stopping after 3 characters comes from the
        // \r\n break.
        assertEquals(3F, r[0], 0F);
        assertEquals(1F, r[1], 0F);
    }

    @Test public void measureFixedTextUsesTextSizePlusSpacing() {
        Paint paint = new Paint();
        paint.setTextSize(10F);
        // Each character takes textSize 10 plus spacing 2, so 35 fits two characters (24) but not
        // three (36); the stored widths are 10, without the spacing.
        float[] r = TextMeasure.measureFixedText("abcd", 35F, 2F, paint);
        assertArrayEquals(new float[] { 2F, 1F, 10F, 10F, 0F, 0F }, r, 0F);
    }

    @Test public void fileExists() throws Exception {
        assertTrue(FileUtils.fileExists(tmp.newFile().getPath()));
        assertFalse(FileUtils.fileExists(new File(tmp.getRoot(), "none").getPath()));
        assertFalse(FileUtils.fileExists(""));
    }
}
