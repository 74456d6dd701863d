/*
 * Shows the job report web page for the logged-in user in an AgentWeb view and, if that page
 * fails, loads an alternate address once. getUrl builds the primary address from the "http_url"
 * preference and the login name and also sets mErrorUrl; onViewCreated loads the primary address.
 * Below Android 6.0 a failure is detected from a page title containing 404, 500 or "Error", and on
 * any version from a 404 or 500 HTTP status on the main frame. flag limits the switch to one time
 * per fragment instance. Lifecycle callbacks are passed on to AgentWeb, and back navigation
 * returns to QueryFragment.
 */
package com.et.module.fragment.userinfo;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWeb.SecurityType;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient.OpenOtherPageWays;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BussinessControlFragment extends BaseFragment implements View.OnClickListener {

    public final static String TAG = "BussinessControlFragment";

    /**
     * Created in onViewCreated; the lifecycle overrides and both error handlers use it, so they
     * depend on the view having been created.
     */
    public AgentWeb mAgentWeb;

    /**
     * Fallback address: the primary report path with "MOB/" inserted after the base URL, set by
     * getUrl and by initViews.
     */
    String mErrorUrl;

    /**
     * Stays true until the fallback page has been requested once; both error paths check it and
     * clear it, so a failing fallback does not trigger another reload.
     */
    boolean flag = true;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // android 6.0 以下通过title获取
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (flag) {
                    // Substring test on the page title: a title such as "Error 500" matches.
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        mAgentWeb.getUrlLoader().loadUrl(mErrorUrl);
                        flag = false;
                    }
                }
            }
        }
    };

    protected WebViewClient webViewClient = new WebViewClient() {
        // Start time per URL, recorded in onPageStarted and used in onPageFinished to log how long
        // the load took; a finish with no recorded start is not logged.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (timer.get(url) != null) {
                L.d(TAG, "  page mUrl:" + url + "  used time:" + (System.currentTimeMillis() - timer.get(url)));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Calling getUrl here for the log line also reassigns mErrorUrl.
            L.d(TAG, "mUrl:" + url + " onPageStarted  target:" + getUrl());
            timer.put(url, System.currentTimeMillis());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * 通知主机应用程序在处理用户请求时发生错误。
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         *  通知主机应用程序Web资源从服务器接收到HTTP错误
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);

            // Only main-frame failures, or a null request, count, so a 404 on an image or script
            // does not swap the page; for example, a main page returning 500 loads mErrorUrl and
            // clears flag.
            if (flag && (request == null || request.isForMainFrame())) {
                if (404 == code || 500 == code) {
                    L.w("CESHI", "重新加载页面");
                    mAgentWeb.getUrlLoader().loadUrl(mErrorUrl);
                    flag = false;
                }
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * 通知主机应用程序 WebView 将加载URL。
         *
         * @return 是否覆写url加载
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.d(TAG, "view:" + new Gson().toJson(view.getHitTestResult()));
            // 拦截优酷的 intent:// 链接，不在 WebView 中加载
            return url.startsWith("intent://") && url.contains("com.youku.phone");
        }
    };

    /**
     * 返回报表页面的网址，并设置出错时的备用网址
     *
     * @return
     */

    public String getUrl() {
        // Example: with a stored base B and login name N, the primary address is
        // "Bmain/turn.action?pageName=jobreport&LoginName=N" and the fallback is the same with
        // "MOB/" after B.
        String url = SPTool.getString("http_url", null) + "main/turn.action?pageName=jobreport&LoginName=" + loginBean.getVcLoginName();
        L.w(TAG, "查看该报表的地址：" + url);
        mErrorUrl = SPTool.getString("http_url", null) + "MOB/main/turn.action?pageName=jobreport&LoginName=" + loginBean.getVcLoginName();
        return url;
    }

    @Override
    protected void initViews() {
        String url = SPTool.getString("http_url", null) + "main/turn.action?pageName=jobreport&LoginName=" + loginBean.getVcLoginName();
        mErrorUrl = SPTool.getString("http_url", null) + "MOB/main/turn.action?pageName=jobreport&LoginName=" + loginBean.getVcLoginName();
    }

    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                // The back key and the left title button both return to QueryFragment and remove
                // this fragment.
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(BussinessControlFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(BussinessControlFragment.class);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Each lifecycle callback is forwarded to AgentWeb's WebLifeCycle so the web view pauses,
        // resumes and is destroyed together with the fragment.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view passed in is cast to RelativeLayout and becomes the WebView's parent, so the
        // cast throws unless the created view is a RelativeLayout; the -1 layout params are
        // MATCH_PARENT in both directions.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent((RelativeLayout) view, -1, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // AgentWeb debugging is switched on only when the app is built debuggable.
        if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        MainActivity.setTAG(this.getClass());
        TitleManageUitl uitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        // The left image is hidden first and made visible again after its drawable is set, so the
        // back button ends up shown.
        uitl.isShowLeftImage(View.INVISIBLE);
        uitl.isShowRightImage(View.GONE);
        uitl.isShowTitle(View.VISIBLE);
        uitl.setMainTitleText("业务统计报表");
        uitl.setLeftImage(R.drawable.tittle_back_button_img);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.activity_business_control);

    }

}
