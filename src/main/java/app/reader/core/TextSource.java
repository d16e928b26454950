/*
 * Holds the whole text that the reader lays out: load stores it and getText returns it.
 */
package app.reader.core;

public interface TextSource {
    void load(String text);

    String getText();
}
