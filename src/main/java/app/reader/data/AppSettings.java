/*
 * Text size, colour and the segment colour switch, shared by reader tasks; debug is static, so it
 * has one value for all instances.
 */
package app.reader.data;

import android.graphics.Color;

public class AppSettings {
    /** Turns the reader's Logger on. */
    public static boolean debug;

    /** In pixels. */
    public int textSize;
    public int textColor = Color.BLACK;
    /** Whether ColorSegment and BorderSegment are drawn in their own colour. */
    public boolean segmentColors;
}
