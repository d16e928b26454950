// Stand-in for the ad network SDK (no ad network here). It keeps the real state: the config it was
// initialised with, whether ads are disabled, and which interstitial tags were preloaded; it shows no ad.
package app.module.core.ads;

import android.app.Application;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdSdk {
    public static AdConfig config;
    public static boolean disabled;
    public static boolean ready;
    public static final Set<String> preloadedInterstitials = new HashSet<>();

    public static void init(AdConfig adConfig) {
        config = adConfig;
        disabled = false;
        ready = false;
        preloadedInterstitials.clear();
    }

    public static void attach(Application application) {
    }

    public static void disableAds(Context context) {
        disabled = true;
    }

    public static boolean isEnabled() {
        return config != null && !disabled;
    }

    public static void release(Context context) {
        config = null;
        preloadedInterstitials.clear();
    }

    public static AdManager getManager() {
        return new AdManager();
    }

    public static boolean isReady() {
        return ready;
    }

    public static void preload() {
        ready = true;
    }

    public static void showAd() {
    }
}
