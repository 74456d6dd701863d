/*
 * Builds the request base URL from preferences, adds the JSON Accept header, and posts the push
 * channel registration through xUtils, whose callback only logs the outcome.
 */
package com.et.common.util;

import android.os.Build;

import com.et.beans.LoginBean;
import com.et.common.db.UserAccountManger;
import com.et.constants.Constants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Base URL and common header of the xUtils requests. */
public class XhttpHelper {
    private static final String TAG = "XhttpHelper";

    /** The company URL (pref "http_url"); the fixed host when it is empty or up_verservice is set. */
    public static String getUrl() {
        String url = SPTool.getString("http_url", "");
        // up_verservice defaults to true, so the stored http_url is used only when that flag has
        // been saved as false and the URL is non-empty.
        if (StringUtil.isEmpty(url) || SPTool.getBoolean("up_verservice", true)) {
            url = Constants.host("http://203.0.113.10:80/");
        }
        return url;
    }

    public static void addHeader(RequestParams params) {
        params.addHeader("Accept", "application/json");
    }

    /** Binds the push channel id to the logged-in user (Order=rme), as MainActivity.BindPush does. */
    public static void SendChannelID() {
        LoginBean user = UserAccountManger.getUserInfo();
        String channelId = UserAccountManger.getChannelId();
        // Without a logged-in user or a channel id nothing is sent, since the request needs both
        // for vcLoginName and vcChannel.
        if (user == null || StringUtil.isEmpty(channelId)) {
            L.w(TAG, "SendChannelID: no user or no channel id");
            return;
        }
        RequestParams params = new RequestParams(getUrl() + "userService/servlet");
        addHeader(params);
        params.addBodyParameter("Order", "rme");
        params.addBodyParameter("cClientType", "1");
        params.addBodyParameter("vcLoginName", user.getVcLoginName());
        params.addBodyParameter("cSwitch", "1");
        params.addBodyParameter("vcOsVer", Build.VERSION.SDK);
        params.addBodyParameter("vcChannel", channelId);
        // The post is asynchronous: this method returns before the server answers, and success or
        // failure is only logged, so callers get no result and no retry happens.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.w(TAG, "SendChannelID: " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.w(TAG, "SendChannelID failed: " + ex.getMessage());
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
