// Stand-in for the analytics SDK's per-activity manager (no analytics server here): track writes the
// event and its arguments to the log instead of sending them.
package app.module.core.stats;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class StatsManager {
    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void start() {
    }

    public void track(String event, Map<String, Object> args) {
        String channel = StatsSdk.config == null ? null : StatsSdk.config.channel;
        Log.i("Stats", event + " " + args + " channel=" + channel);
    }

    public void release() {
        activity = null;
    }
}
