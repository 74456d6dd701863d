/*
 * Singleton wrapper that sends GET requests through the xUtils HTTP client and passes the raw
 * response body to a listener. Both methods work the same way. The call returns at once, and on
 * success the String result goes to the listener's setContent. The error, cancel and finish
 * callbacks are empty, so on failure or cancellation the listener is never called.
 */
package com.et.module.fragment.http;

import com.et.module.listener.GetSearchDataListener;
import com.et.module.listener.TaoCanListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetDataFromNet {
    /**
     * Created eagerly when the class loads. getInstance always returns this one object, which
     * holds no per-request state.
     */
    private static final GetDataFromNet instance = new GetDataFromNet();

    public static GetDataFromNet getInstance() {
        return instance;
    }

    public void getUserInfoData(RequestParams params, final GetSearchDataListener callBack) {
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.setContent(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public void getTaoCanData(RequestParams params, final TaoCanListener callBack) {
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.setContent(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
