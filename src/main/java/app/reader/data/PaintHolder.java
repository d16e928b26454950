/*
 * Holds the one Paint that layout measuring and page drawing share.
 */
package app.reader.data;

import android.graphics.Paint;

public class PaintHolder {
    public final Paint paint = new Paint();
}
