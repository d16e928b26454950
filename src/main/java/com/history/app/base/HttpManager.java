/*
 * Eager singleton holding one OkHttpClient; client is public and not final, so replacing it
 * changes what every later getClient call returns.
 */
package com.history.app.base;

import okhttp3.OkHttpClient;

/** Holds the one OkHttpClient of the app. */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    /** Tests and local runs put a client here that reaches a local server. */
    public OkHttpClient client = new OkHttpClient();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
