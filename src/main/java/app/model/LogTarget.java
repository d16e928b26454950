/*
 * Sink for tagged log lines; each implementation decides where a message goes.
 */
package app.model;

public interface LogTarget {
    void write(String tag, String msg);
}
