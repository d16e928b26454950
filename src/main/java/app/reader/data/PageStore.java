/*
 * Keeps the laid-out lines of the current text and cuts pages from them, either forward from a
 * (paragraph, character) position or backward to one. fits reads the box metrics and text size at
 * call time, every page gets its own copy of its sublist of lines, and hasNext is true when lines
 * remain after the page.
 */
package app.reader.data;

import app.core.BoxMetrics;
import app.reader.core.Page;
import app.reader.core.Paragraph;
import app.reader.load.TextLayoutTask;
import app.reader.page.PageData;
import app.text.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the laid-out lines of the text into pages that fit the page box.
 */
public class PageStore {
    public final ReaderContext context;
    public List<Paragraph> lines = new ArrayList<>();

    public PageStore(ReaderContext context) {
        this.context = context;
    }

    public void setLines(List<Paragraph> lines) {
        this.lines = lines;
    }

    /**
     * The page whose first line holds the first character at or after the position; a page
     * without data past the end of the text.
     */
    public Page loadPageStartingAt(int paragraphIndex, int charIndex) {
        return startingAt(lines, paragraphIndex, charIndex);
    }

    /**
     * The page whose last line holds the last character at or before the position; a page without
     * data before the start of the text.
     */
    public Page loadPageEndingAt(int paragraphIndex, int charIndex) {
        int end = lines.size();
        // end becomes the number of lines whose first character is at or before the position;
        // get(0) is safe because layout never makes an empty line.
        while (end > 0 && compare(lines.get(end - 1).getSegments().get(0), paragraphIndex, charIndex) > 0) {
            end--;
        }
        int first = end;
        while (first > 0 && fits(lines, first - 1, end)) {
            first--;
        }
        return new PageData(new ArrayList<>(lines.subList(first, end)), end < lines.size());
    }

    /**
     * The first page of another text, such as a history record's content.
     */
    public Page restorePage(String content) {
        return startingAt(TextLayoutTask.layout(content, context), 0, 0);
    }

    public final Page startingAt(List<Paragraph> lines, int paragraphIndex, int charIndex) {
        int first = 0;
        // Skips the lines that end before the position, so first is the line that holds it, or
        // lines.size() past the end of the text, which gives an empty page.
        while (first < lines.size() && compare(lastSegment(lines.get(first)), paragraphIndex, charIndex) < 0) {
            first++;
        }
        int end = first;
        // If not even one line fits, end stays at first and the page has no data.
        while (end < lines.size() && fits(lines, first, end + 1)) {
            end++;
        }
        return new PageData(new ArrayList<>(lines.subList(first, end)), end < lines.size());
    }

    /**
     * Whether lines [from, to) fit the page box, spaced as LineRenderer draws them.
     */
    public final boolean fits(List<Paragraph> lines, int from, int to) {
        BoxMetrics metrics = context.metrics;
        int textSize = context.getSettings().textSize;
        // Example: with top 48, textSize 48, lineSpacing 24 and height 1000, the first line ends
        // at 96 and each further line adds 72 against a limit of 952, so 12 lines fit (888) and 13
        // do not (960).
        int y = metrics.top + textSize;
        for (int i = from + 1; i < to; i++) {
            y += metrics.lineSpacing + textSize;
            // A line's gap counts only when another line follows it on this page; the gap after
            // the page's last line is ignored.
            if (lines.get(i - 1).hasParagraphGap()) {
                y += metrics.paragraphSpacing;
            }
        }
        return y <= metrics.height - metrics.top;
    }

    public static Segment lastSegment(Paragraph line) {
        return line.getSegments().get(line.getSegments().size() - 1);
    }

    /**
     * The sign gives the order, negative when the segment comes before the position; for example,
     * segment (2, 5) against (2, 3) gives 2.
     */
    public static int compare(Segment segment, int paragraphIndex, int charIndex) {
        if (segment.paragraphIndex != paragraphIndex) {
            return segment.paragraphIndex - paragraphIndex;
        }
        return segment.charIndex - charIndex;
    }
}
