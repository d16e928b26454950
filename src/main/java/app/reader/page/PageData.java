/*
 * Page backed by the list of lines that PageStore copies out for it, plus a flag for whether text
 * follows; every accessor reads that list directly.
 */
package app.reader.page;

import app.reader.core.Page;
import app.reader.core.Paragraph;
import app.text.Segment;

import java.util.List;

public class PageData implements Page {
    public final List<Paragraph> paragraphs;
    public final boolean next;
    /** Set when the page comes from a neighbouring history record rather than the current text. */
    public boolean fromHistory;

    public PageData(List<Paragraph> paragraphs, boolean next) {
        this.paragraphs = paragraphs;
        this.next = next;
    }

    @Override
    public boolean hasData() {
        return !paragraphs.isEmpty();
    }

    @Override
    public boolean hasNext() {
        return next;
    }

    @Override
    public boolean isValid() {
        // Same as hasData: an empty page is the only invalid one.
        return hasData();
    }

    @Override
    public Segment getStart() {
        // getStart, getEnd and getHead index into the list and throw on an empty page, so check
        // hasData first.
        return getHead().getSegments().get(0);
    }

    @Override
    public Segment getEnd() {
        List<Segment> segments = paragraphs.get(paragraphs.size() - 1).getSegments();
        return segments.get(segments.size() - 1);
    }

    @Override
    public Paragraph getHead() {
        return paragraphs.get(0);
    }

    @Override
    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    @Override
    public int getLineCount() {
        return paragraphs.size();
    }
}
