/*
 * Measures how many characters of a string fit on one line of a given width. The result is a float
 * array: its first entry is the count that fits, its second is 1 when a line break is needed and 0
 * otherwise, and the rest hold each fitting character's width. The wrap methods measure each
 * character with the paint, while the measureFixed methods count every character as one text size
 * wide.
 */
package app.reader.util;

import android.graphics.Paint;

public class TextMeasure {

    public static float[] wrapText(String text, float width, float spacing, Paint paint) {
        // Null or empty text gives count 0 and no break, with no width entries.
        if (text == null || text.length() == 0) {
            return new float[] { 0F, 0F };
        }
        char[] chars = text.toCharArray();
        return wrapChars(chars, width, spacing, paint);
    }

    public static float[] wrapChars(char[] chars, float width, float spacing, Paint paint) {
        float total = 0F;
        float[] data = new float[chars.length + 2];
        int index = 0;
        for (char c : chars) {
            String s = String.valueOf(c);
            // A \n right after \r ends the line at the \n, so the \r is counted; a lone \n is
            // measured like any other character.
            if (index > 0 && c == '\n' && chars[index-1] == '\r') {
                data[0] = index;
                data[1] = 1F; // newline
                return data;
            }
            float value = paint.measureText(s);
            // The break comes when spacing plus this character would reach the width, not only
            // exceed it; e.g. width 100, spacing 2 and 30-wide characters fit three (totals 32,
            // 64, 96) and stop with count 3.
            if ((total + spacing + value) >= width) {
                data[0] = index;
                data[1] = 1F; // newline
                return data;
            } else {
                data[2 + index] = value;
                total = (total + (value + spacing));
                index++;
            }
        }
        data[0] = chars.length;
        data[1] = 0F; // no newline
        return data;
    }

    public static float[] measureFixedText(String text, float width, float spacing, Paint paint) {
        if (text == null || text.length() == 0) {
            return new float[] { 0F, 0F };
        }
        char[] chars = text.toCharArray();
        return measureFixedChars(chars, width, spacing, paint);
    }

    public static float[] measureFixedChars(char[] chars, float width, float spacing, Paint paint) {
        float total = 0F;
        float[] data = new float[chars.length + 2];
        int index = 0;
        for (char c : chars) {
            // Every character counts as the paint's text size, whatever its glyph.
            float value = paint.getTextSize();
            if ((total + spacing + value) >= width) {
                data[0] = index;
                data[1] = 1F; // newline
                return data;
            } else {
                data[2 + index] = value;
                total = (total + (value + spacing));
                index++;
            }
        }
        data[0] = chars.length;
        data[1] = 0F; // no newline
        return data;
    }
}
