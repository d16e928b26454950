/*
 * Receives short status messages from reader tasks as they run.
 */
package app.reader.core;

public interface TaskProgress {
    void onProgress(String message);
}
