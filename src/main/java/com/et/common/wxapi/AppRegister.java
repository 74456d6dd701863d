/*
 * Broadcast receiver that, on any intent it receives, creates a WeChat API object for the
 * receiving context and registers the app under the fixed app id.
 */
package com.et.common.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信注册的广播
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        final String app_id = "YOUR_WECHAT_APP_ID";
        api.registerApp(app_id);
    }
}
