/*
 * Contract for one screen of laid-out lines, which PageData implements; getStart gives the
 * position HwTxtPlayActivity repages from after a page turn.
 */
package app.reader.core;

import app.text.Segment;

import java.util.List;

/**
 * The lines shown on one screen. Start and end are its first and last characters.
 */
public interface Page {
    boolean hasData();

    /** Whether the text goes on after this page. */
    boolean hasNext();

    boolean isValid();

    Segment getStart();

    Segment getEnd();

    Paragraph getHead();

    List<Paragraph> getParagraphs();

    int getLineCount();
}
