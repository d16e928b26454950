// Stand-in for the ad network SDK's configuration (no ad network here): it only holds what QXApplication sets.
package app.module.core.ads;

public class AdConfig {
    public String appKey;
    public Class<?> handlerClass;
}
