/*
 * Contract for one loading step, given the shared ReaderContext and a sink for progress messages.
 */
package app.reader.core;

import app.reader.data.ReaderContext;

/**
 * One step of loading a text into pages; each step starts the next one itself.
 */
public interface ReaderTask {
    void execute(TaskProgress taskProgress, ReaderContext context);
}
