/*
 * Activity base that takes the shared ad and stats managers from the two SDKs when the activity
 * object is built. On creation it attaches both managers to the activity. Only when
 * AppConfig.isValid passes does it load and preload ads while AdSdk.isReady() is false, show an
 * ad, and start stats while StatsSdk.isPrepared() is false. On destroy it releases both managers
 * before the framework teardown.
 */
package com.draveto.module.smartapp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.module.core.ads.AdManager;
import app.module.core.ads.AdSdk;
import app.module.core.stats.StatsManager;
import app.module.core.stats.StatsSdk;
import app.module.core.base.config.AppConfig;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    public final AdManager adManager = AdSdk.getManager();
    public final StatsManager statsManager = StatsSdk.getManager();

    public AdManager getAdManager() {
        return adManager;
    }

    public void trackEvent(String event, Map<String, Object> args) {
        statsManager.track(event, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adManager.attach(this);
        statsManager.attach(this);

        if (AppConfig.isValid(this)) {
            if (!AdSdk.isReady()) {
                adManager.load();
                AdSdk.preload();
            }
            // Runs on every valid creation, whether or not the load branch above ran.
            AdSdk.showAd();

            if (!StatsSdk.isPrepared()) {
                statsManager.start();
                StatsSdk.prepare();
            }
        }
    }

    @Override
    public void onDestroy() {
        statsManager.release();
        adManager.destroy();

        super.onDestroy();
    }
}
