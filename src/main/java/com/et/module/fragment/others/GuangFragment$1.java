package com.et.module.fragment.others;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.et.common.util.L;
import com.et.common.util.ToastUtil;

class GuangFragment$1 extends WebChromeClient {
    final GuangFragment fragment;

    GuangFragment$1(GuangFragment guangFragment) {
        this.fragment = guangFragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        L.e("GuangFragment", "查看消息=========" + message);
        ToastUtil.showShort(this.fragment.getActivity(), message);
        return super.onJsAlert(view, url, message, result);
    }
}
