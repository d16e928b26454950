/*
 * Writes debug messages to the Android error log, and also to an optional shared sink when one is
 * set, only while AppSettings.debug is on.
 */
package app.reader.util;

import android.util.Log;

import app.reader.data.AppSettings;
import app.model.LogTarget;

public class Logger {
    public static LogTarget sink;

    public static void log(String tag, String msg) {
        if (AppSettings.debug) {
            Log.e(tag, msg+"");
            if (sink != null) {
                sink.write(tag, msg+"");
            }
        }
    }
}
