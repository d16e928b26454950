/*
 * Application base that installs the configuration its subclass supplies and then sets up the ad
 * and stats components from it when the process starts. AppConfig.setup must run first, because
 * both component configs read the app key, and stats also the channel, from
 * AppConfig.getInstance(). After setup, a stored preference can switch ads off, and the version
 * code at first launch is recorded once. onTerminate releases the two components in the reverse of
 * their setup order before the framework teardown.
 */
package com.draveto.module.smartapp.app;

import android.app.Application;

import app.prefs.PrefsHelper;

import app.module.core.ads.AdConfig;
import app.module.core.ads.AdSdk;
import app.module.core.ads.handler.AdSdkHandler;
import app.module.core.stats.StatsConfig;
import app.module.core.stats.StatsSdk;
import app.module.core.stats.tracker.StatsPageTracker;
import app.module.core.base.config.AppConfig;
import app.module.core.base.config.AppUtils;

public abstract class QXApplication extends Application {

    public abstract AppConfig getAppConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setup(getAppConfig());

        // 广告组件
        AdConfig adConfig = new AdConfig();
        adConfig.appKey = AppConfig.getInstance().getAppKey();
        adConfig.handlerClass = AdSdkHandler.class;
        AdSdk.init(adConfig);
        AdSdk.attach(this);

        // 统计组件
        StatsConfig statsConfig = new StatsConfig();
        statsConfig.pageTrackerClass = StatsPageTracker.class;
        statsConfig.appKey = AppConfig.getInstance().getAppKey();
        statsConfig.channel = AppConfig.getInstance().channel;
        StatsSdk.init(statsConfig);
        StatsSdk.attach(this);

        // A missing preference counts as true, so ads stay on unless the flag was stored as false;
        // the check runs only after the ad SDK is initialised and attached.
        if (!PrefsHelper.getBoolean(this, "ads_enabled", true)) {
            AdSdk.disableAds(this);
        }

        // 记录 首次安装版本
        if (!PrefsHelper.contains(this, "first_install_version_code")) {
            // Written only while the key is absent, so later launches and upgrades keep the
            // version code from the first install.
            PrefsHelper.putInt(this, "first_install_version_code", AppUtils.getVersionCode(this));
        }
    }

    @Override
    public void onTerminate() {
        StatsSdk.release(this);
        AdSdk.release(this);

        super.onTerminate();
    }
}
