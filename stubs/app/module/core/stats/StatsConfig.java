// Stand-in for the analytics SDK's configuration (no analytics server here).
package app.module.core.stats;

public class StatsConfig {
    public Class<?> pageTrackerClass;
    public String appKey;
    public String channel;
}
