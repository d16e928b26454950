/*
 * Segment that sets the inherited colour at construction; text, position and width pass to Segment
 * unchanged.
 */
package app.text;

/**
 * A segment drawn in its own colour when the settings allow segment colours.
 */
public class BorderSegment extends Segment {

    public BorderSegment(String text, int paragraphIndex, int charIndex, float width, int color) {
        super(text, paragraphIndex, charIndex, width);
        this.color = color;
    }
}
