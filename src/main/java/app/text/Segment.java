/*
 * Character record built by text layout: text, position and width are fixed, while colour and the
 * drawn bounds can change.
 */
package app.text;

/**
 * One character of a line, at (paragraphIndex, charIndex) of the text. The renderer stores where
 * it drew it in left, right, top and bottom.
 */
public class Segment {
    public final String text;
    public final int paragraphIndex;
    public final int charIndex;
    public final float width;
    /**
     * Stays 0 unless a subclass sets it, as ColorSegment and BorderSegment do.
     */
    public int color;
    public int left;
    public int right;
    public int top;
    public int bottom;

    public Segment(String text, int paragraphIndex, int charIndex, float width) {
        this.text = text;
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
