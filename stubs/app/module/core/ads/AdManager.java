// Stand-in for the ad network SDK's per-activity manager (no ad network here). An interstitial
// "shows" only when ads are enabled and its tag was preloaded: it closes at once and reports
// onAdClosed(true). Banners stay empty.
package app.module.core.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {
    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void load() {
    }

    public void destroy() {
        activity = null;
    }

    public void preloadInterstitial(String tag) {
        if (AdSdk.isEnabled()) {
            AdSdk.preloadedInterstitials.add(tag);
        }
    }

    public boolean showInterstitial(String tag, AdCallback callback) {
        if (!AdSdk.isEnabled() || !AdSdk.preloadedInterstitials.remove(tag)) {
            return false;
        }
        callback.onAdClosed(true);
        return true;
    }

    public void loadBanner(String tag, ViewGroup container) {
    }

    public void showBanner(ViewGroup container) {
    }
}
