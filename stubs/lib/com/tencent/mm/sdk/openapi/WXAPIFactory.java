// Stand-in for the WeChat SDK, a billing service that can't be had: sendReq records the request and answers
// "not paid" (PayResp errCode -2, user cancelled) by starting <package>.wxapi.WXPayEntryActivity, whose
// handleIntent call hands the answer to onResp. TEST HOOK, only tests may set it: nextErrCode = 0 makes the
// next answer "paid" (it falls back to -2 after one answer). lastReq is the last request sent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static int nextErrCode = -2;
    public static BaseReq lastReq;
    private static final String EXTRA_ERR_CODE = "stub_wx_errCode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public int getWXAppSupportAPI() {
                return 570425345;
            }

            public boolean sendReq(BaseReq req) {
                lastReq = req;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_ERR_CODE, nextErrCode);
                nextErrCode = -2;
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
