/*
 * Reads and writes single values in one private SharedPreferences file named by SP_NAME. Every
 * method resolves the application context first, so any Context, such as an Activity, can be
 * passed. Writes use commit, which blocks until the value is stored and returns whether the write
 * succeeded.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final String SP_NAME = "smart_pref";

    public static boolean getBoolean(Context context, String sp_key, boolean defaultValue) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sp = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent. A key stored with a non-boolean type throws
        // ClassCastException.
        return sp.getBoolean(sp_key, defaultValue);
    }

    public static boolean contains(Context context, String sp_key) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sp = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.contains(sp_key);
    }

    public static boolean putBoolean(Context context, String sp_key, boolean value) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sp = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(sp_key, value).commit();
    }

    public static boolean putInt(Context context, String sp_key, int value) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sp = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.edit().putInt(sp_key, value).commit();
    }
}
