package com.lanbenia.history;

import c.b.a.k.s;
import c.c.a.a.m;
import c.c.a.a.x;
import app.module.core.base.config.AppConfig;

import com.lanbenia.history.main.MainActivity;
import com.draveto.module.smartapp.app.QXApplication;

public class InitApp extends QXApplication {

    @Override
    public AppConfig getAppConfig() {
        AppConfig config = new AppConfig(getApplicationContext());
        // This channel string is passed to StatsConfig.channel in QXApplication.onCreate.
        config.channel = "oppo";
        config.homeActivity = MainActivity.class;
        return config;
    }

    @Override
    public void onCreate() {
        // Must run first: it sets up AppConfig and the ad and stats SDKs.
        super.onCreate();
        x.b(this);

        m.q().u(false);
        s.k = false;
    }
}
