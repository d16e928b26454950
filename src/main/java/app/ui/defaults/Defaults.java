/*
 * Exposes one public, non-final static string that callers may read or replace at runtime.
 */
package app.ui.defaults;

public class Defaults {
    public static String placeholder = "";
}
