/*
 * Immutable title with a count; ReaderContext keeps a list of these as contentList.
 */
package app.reader.core;

public class ContentItem {
    public final String title;
    public final int count;

    public ContentItem(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
