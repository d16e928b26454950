/*
 * Holds one app-wide configuration in a static field that setup replaces and getInstance returns;
 * the field is null until setup is called.
 */
package app.module.core.base.config;

import android.app.Activity;
import android.content.Context;

/**
 * The app's configuration, set up once by QXApplication from getAppConfig().
 */
public class AppConfig {
    public static AppConfig instance;

    public final Context context;
    public String channel;
    /**
     * Must be set for isValid to return true.
     */
    public Class<? extends Activity> homeActivity;

    public AppConfig(Context context) {
        this.context = context;
    }

    public static void setup(AppConfig config) {
        instance = config;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The key the ad and stats SDKs know this app by: its package name.
     */
    public String getAppKey() {
        return context.getPackageName();
    }

    /**
     * Valid once a config for this app has been set up with a home screen.
     */
    public static boolean isValid(Context context) {
        // getAppKey is the config context's package name, so this compares two package names; a
        // null instance or a null home activity gives false without throwing.
        return instance != null && instance.homeActivity != null
                && instance.getAppKey().equals(context.getPackageName());
    }
}
