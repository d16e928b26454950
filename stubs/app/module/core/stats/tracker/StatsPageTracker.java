// Stand-in for the analytics SDK's page tracker (no analytics server here): named in StatsConfig, never called.
package app.module.core.stats.tracker;

public class StatsPageTracker {
}
