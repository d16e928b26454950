/*
 * Mutable pixel values for the page box; ReaderContext fills them in, and layout, paging and
 * drawing read them.
 */
package app.core;

/**
 * The page box in pixels: its size, margins and the spaces between characters, lines and
 * paragraphs.
 */
public class BoxMetrics {
    public int width;
    public int height;
    public int left;
    public int top;
    public int itemSpacing;
    public int lineSpacing;
    public int paragraphSpacing;
    public float indentStep;
}
