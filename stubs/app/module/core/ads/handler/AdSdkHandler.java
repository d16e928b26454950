// Stand-in for the ad network SDK's event handler (no ad network here): named in AdConfig, never called.
package app.module.core.ads.handler;

public class AdSdkHandler {
}
