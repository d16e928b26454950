/*
 * Holds one laid-out line as its character segments, plus whether a paragraph gap follows it;
 * PageStore uses that flag for vertical spacing.
 */
package app.reader.core;

import app.text.Segment;

import java.util.List;

/**
 * One laid-out line of a paragraph: a segment per character. The last line of a paragraph has the
 * paragraph gap after it.
 */
public class Paragraph {
    public final List<Segment> segments;
    public final boolean paragraphGap;

    public Paragraph(List<Segment> segments, boolean paragraphGap) {
        this.segments = segments;
        this.paragraphGap = paragraphGap;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public boolean hasParagraphGap() {
        return paragraphGap;
    }

    /**
     * False only for a line with no segments, and TextLayoutTask.layout always puts at least one
     * segment in a line.
     */
    public boolean isVisible() {
        return !segments.isEmpty();
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (Segment segment : segments) {
            text.append(segment.getText());
        }
        return text.toString();
    }
}
