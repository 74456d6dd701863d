/*
 * Runs a GET through xUtils' x.http() with the caller's RequestParams and hands the raw response
 * string to a DataListener through setContent. One eagerly created instance is shared through
 * getInstance. Errors are only logged, and cancellation does nothing, so the listener is called
 * only on success.
 */
package com.et.common.http;

import android.util.Log;

import com.et.module.listener.DataListener;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeDataFromNet {
    private static HomeDataFromNet instance = new HomeDataFromNet();

    public static HomeDataFromNet getInstance() {
        return instance;
    }

    public void getData(RequestParams params, final DataListener listener) {

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Gson serializes the String as a JSON string literal, so the log shows it quoted
                // and escaped.
                Log.e("HomeDataFromNet", "result " + new Gson().toJson(result));
                listener.setContent(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("HomeDataFromNet", "onError " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }
}
