/*
 * Concrete application that supplies the app configuration: the channel and MainActivity as home
 * screen. It finishes startup after the base class has set up ads and stats. It then initialises
 * the utilcode library, turns off logging and reader debug, and registers by reflection the one
 * event-bus receiver.
 */
package com.lanbenia.history;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import app.module.core.base.config.AppConfig;
import app.reader.data.AppSettings;

import com.lanbenia.history.main.MainActivity;
import com.draveto.module.smartapp.app.QXApplication;

import java.lang.reflect.Method;

public class InitApp extends QXApplication {

    @Override
    public AppConfig getAppConfig() {
        // Called from QXApplication.onCreate before any component setup, so these values are what
        // the ad and stats configs read.
        AppConfig config = new AppConfig(getApplicationContext());
        config.channel = "oppo";
        config.homeActivity = MainActivity.class;
        return config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only after super.onCreate, so the utilcode helpers are not yet initialised while
        // the ad and stats SDKs start.
        Utils.init(this);

        LogUtils.getConfig().setLogSwitch(false);
        AppSettings.debug = false;
        registerBuses();
    }

    /**
     * Registers the @BusUtils.Bus receivers as utilcodex's build plugin would; Maven has no such plugin.
     */
    public void registerBuses() {
        try {
            Method register = BusUtils.class.getDeclaredMethod("registerBus4Test", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            register.setAccessible(true);
            // These values mirror the @BusUtils.Bus annotation on MainActivity.onReceiveUmEvent:
            // tag, class, method name, its String parameter named category, and MAIN thread mode;
            // change them together.
            register.invoke(null, "BUS_TAG_UM_EVENT", MainActivity.class.getName(), "onReceiveUmEvent",
                    "java.lang.String", "category", false, "MAIN", 0);
        } catch (Exception e) {
            // A missing or inaccessible method stops startup instead of leaving the receiver
            // unregistered.
            throw new IllegalStateException(e);
        }
    }
}
