/*
 * Exposes one public, non-final static string that any caller can read or reassign.
 */
package app.res;

public class CommonKeys {
    public static String key = "!qaz";
}
