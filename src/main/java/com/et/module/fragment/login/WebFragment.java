/*
 * Hosts a payment page in a WebView built in code and loads a stored address with a Referer header
 * derived from stored settings. The WebViewClient hands weixin and alipay links to other apps and
 * sets fristgo. On return, onResume reads fristgo and either steps back in the page or leaves for
 * ChoicePaymentFragment. Tenpay links are reloaded with the same Referer. The back key registered
 * with MainActivity follows the same step-back-or-leave rule, and onDestroy tears the WebView
 * down.
 */
package com.et.module.fragment.login;

import com.et.constants.Constants;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.payment.ChoicePaymentFragment;

import java.util.HashMap;

public class WebFragment extends BaseFragment {
    public final static String URL = "URL";
    public final static String TAG = "WebFragment";
    private View rootView;
    private FrameLayout frameLayout;
    WebView webView;
    ProgressBar pg1;

    /**
     * Referer header value sent with the first load and with tenpay links; it is also the base URL
     * of the script page used on Android 4.4.3 and 4.4.4.
     */
    public String referer;
    /**
     * Address loaded at start, read from the WEIXINURL setting.
     */
    public String baseurl;
    /**
     * Set when a weixin or alipay link is handed to another app. Once it is set, the next onResume
     * leaves the page or steps back, and clears it.
     */
    public boolean fristgo;
    /**
     * Stays true until the first tenpay link on Android 4.4.3 or 4.4.4 has gone through the script
     * page. Nothing here sets it back, so later tenpay links on those versions just return false
     * and load directly.
     */
    public boolean firstVisitWXH5PayUrl = true;

    private void initview() {
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.GONE);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.mWebView);
        // The WebView is created in code and added to the mWebView frame, so onDestroy has to
        // detach it from that parent itself.
        webView = new WebView(getActivity());
        pg1 = (ProgressBar) rootView.findViewById(R.id.pro);
        frameLayout.addView(webView);
        // The domain comes from the YUMING setting; only when that is empty is it derived from
        // http_url, falling back to Constants.host.
        referer= SPTool.getString("YUMING","");
        L.w(TAG,"查看当前域名:"+referer);
        if(referer.equals("")){
            String http_url=SPTool.getString("http_url","");
            if(StringUtil.isEmpty(http_url)){
                http_url=Constants.host("http://203.0.113.10:80/");
            }
            String[] x=http_url.split(":");
            referer=x[0]+":"+x[1];
        }
        L.w(TAG,"查看当前域名:"+referer);
        baseurl = SPTool.getString("WEIXINURL", "");
        // Settings and both clients are installed before loadUrl, so the first page already runs
        // with JavaScript and with the URL routing below.
        setWebViewOption(webView);
        HashMap<String, String> header = new HashMap<>(1);
        header.put("Referer", referer);
        webView.loadUrl(baseurl, header);
    }

    //设置浏览器
    private void setWebViewOption(WebView view) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            //链接跳转都会走这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled here and must not be loaded
                // by it; false lets it load the URL itself.
                boolean jumpSuccess = true;
                if (url.startsWith("weixin://")) { //微信客户端支付
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // The flag is set only when startActivity does not throw; either way true
                        // is returned, so the WebView never tries the scheme itself.
                        fristgo = true;
                    } catch (Exception e) {
                    }
                } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {  // 以下两种方式都可以跳到支付宝
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        fristgo = true;
                    } catch (Exception e) {
                    }
                } else if (url.contains("wx.tenpay.com")) { //wap支付
                    // On Android 4.4.3 and 4.4.4, the first tenpay URL is opened by a one-line
                    // script page whose base URL is referer, so the navigation starts from that
                    // address. False is returned, so the WebView also goes on with the URL.
                    if( "4.4.3".equals(Build.VERSION.RELEASE)|| "4.4.4".equals(Build.VERSION.RELEASE)){
                        if (firstVisitWXH5PayUrl) {
                            view.loadDataWithBaseURL(referer, "<script>window.location.href=\"" + url + "\";</script>",
                                    "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        jumpSuccess = false;
                    } else {
                        // Other versions reload the URL with the Referer header and return true,
                        // so the default load without the header does not also run.
                        HashMap<String, String> header = new HashMap<>(1);
                        header.put("Referer", referer);
                        view.loadUrl(url, header);
                    }
                } else {
                    // Ordinary links return false and load normally inside this WebView.
                    jumpSuccess = false;
                }
                return jumpSuccess;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any lower value shows it again, so each
                // new load brings it back.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void initListener() {

        // Replaces MainActivity's back handler while this page is shown. It steps back in web
        // history first, and only when no history is left does it remove this fragment and open
        // ChoicePaymentFragment.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    FragmentFactory.removeFragment(WebFragment.class);
                    FragmentFactory.startFragment(ChoicePaymentFragment.class);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initview needs rootView to find its views, and initListener runs after it.
        rootView = inflater.inflate(R.layout.activity_web, container, false);
        initview();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page and cleared history stop the current page before teardown. The view is
            // removed from the frame initview added it to before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView.setVisibility(View.GONE);
            // With the field null, a second onDestroy skips this block.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from another app opened by a weixin or alipay link, resuming goes back
        // one page or leaves for the payment choice screen.
        if (fristgo) {
            // The flag is cleared before acting, so only the first resume after a handoff
            // navigates.
            fristgo = false;
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                FragmentFactory.removeFragment(WebFragment.class);
                FragmentFactory.startFragment(ChoicePaymentFragment.class);
            }
        }
    }

    @Override
    protected void initData() {
        // Repeats the action bar, menu and title setup done in initview.
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.GONE);
    }

    @Override
    protected void createView() {

    }

    @Override
    protected void initViews() {

    }
}
