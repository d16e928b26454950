// Stand-in for the analytics SDK (no analytics server here): it keeps its config and whether it was prepared.
package app.module.core.stats;

import android.app.Application;
import android.content.Context;

public class StatsSdk {
    public static StatsConfig config;
    public static boolean prepared;

    public static void init(StatsConfig statsConfig) {
        config = statsConfig;
        prepared = false;
    }

    public static void attach(Application application) {
    }

    public static void release(Context context) {
        config = null;
    }

    public static StatsManager getManager() {
        return new StatsManager();
    }

    public static boolean isPrepared() {
        return prepared;
    }

    public static void prepare() {
        prepared = true;
    }
}
