// Stand-in for the ad network SDK's callback (no ad network here).
package app.module.core.ads;

public interface AdCallback {
    void onAdClosed(boolean completed);
}
