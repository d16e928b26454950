/*
 * Same shape as BorderSegment: a Segment whose colour field is filled from the constructor
 * argument.
 */
package app.text;

/**
 * A segment drawn in its own colour when the settings allow segment colours.
 */
public class ColorSegment extends Segment {

    public ColorSegment(String text, int paragraphIndex, int charIndex, float width, int color) {
        super(text, paragraphIndex, charIndex, width);
        this.color = color;
    }
}
