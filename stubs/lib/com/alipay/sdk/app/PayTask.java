// Stand-in for the Alipay SDK, a payment service that can't be had: pay() answers at once "not paid"
// (resultStatus 6001, user cancelled) in the SDK's result format. TEST HOOK, only tests may set it:
// nextResultStatus = "9000" makes the next answer "paid" (it falls back to 6001 after one answer).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static String nextResultStatus = "6001";
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        String status = nextResultStatus;
        nextResultStatus = "6001";
        String memo = "9000".equals(status) ? "" : "用户取消";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
