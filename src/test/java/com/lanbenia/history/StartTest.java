/*
 * Checks what InitApp does on start, using the application that Robolectric creates and starts
 * before each test. The first test reads the resulting config and SDK state. The second changes
 * saved preferences and calls onCreate again, to see which values a later start reads and which it
 * leaves alone. The last test follows IndexActivity to MainActivity.
 */
package com.lanbenia.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.module.core.ads.AdSdk;
import app.module.core.base.config.AppConfig;
import app.module.core.stats.StatsSdk;
import app.prefs.PrefsHelper;
import app.reader.data.AppSettings;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lanbenia.history.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startSetsUpConfigSdksAndFirstInstallVersion() {
        InitApp app = (InitApp) RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class, AppConfig.getInstance().homeActivity);
        assertTrue(AppConfig.isValid(app));
        assertEquals("oppo", StatsSdk.config.channel);
        // The ad SDK's key is the app's own package name.
        assertEquals(app.getPackageName(), AdSdk.config.appKey);
        assertTrue(AdSdk.isEnabled());
        // After the first start, first_install_version_code in smart_pref holds 14.
        assertEquals(14, app.getSharedPreferences("smart_pref", Context.MODE_PRIVATE)
                .getInt("first_install_version_code", -1));
        assertEquals(app, Utils.getApp());
        // Logging and debug mode are both off.
        assertFalse(LogUtils.getConfig().isLogSwitch());
        assertFalse(AppSettings.debug);
    }

    @Test
    public void nextStartHonoursAdsSwitchAndKeepsFirstInstallVersion() {
        InitApp app = (InitApp) RuntimeEnvironment.getApplication();
        // These saved values are what the second onCreate reads.
        PrefsHelper.putBoolean(app, "ads_enabled", false);
        PrefsHelper.putInt(app, "first_install_version_code", 3);
        app.onCreate();
        // The saved ads switch turns ads off on this start.
        assertFalse(AdSdk.isEnabled());
        // The stored 3 survives, so the first-install value is not overwritten once it is present.
        assertEquals(3, app.getSharedPreferences("smart_pref", Context.MODE_PRIVATE)
                .getInt("first_install_version_code", -1));
    }

    @Test
    public void launcherOpensHomeAndFinishes() {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        Intent next = shadowOf(index.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // IndexActivity finishes itself after starting MainActivity.
        assertTrue(index.get().isFinishing());
    }
}
