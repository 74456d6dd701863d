package com.et.common.util;

import com.squareup.okhttp.OkHttpClient;

/** The one OkHttp client of the app; HttpRestService builds its Retrofit on it. */
public class OkHttpClientManager {
    private static OkHttpClientManager instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
