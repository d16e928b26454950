/*
 * Launcher activity that opens whatever activity class AppConfig names as home and finishes at
 * once, so Back from that screen never returns here.
 */
package com.draveto.module.smartapp.app;

import android.content.Intent;
import android.os.Bundle;

import app.module.core.base.config.AppConfig;

/**
 * The launcher: opens the configured home screen and finishes.
 */
public class QXIndexActivity extends QXActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AppConfig.getInstance().homeActivity));
        finish();
    }
}
