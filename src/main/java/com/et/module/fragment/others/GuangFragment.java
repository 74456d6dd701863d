/*
 * Shows a fiber-management web portal for one work order inside a WebView. initViews reads the
 * order fields from the fragment arguments, configures the WebView and calls load, which builds
 * the portal URL from those fields and the logged-in user's info and then loads it. The title
 * bar's back image and MainActivity's code-back callback both end in onCodeBack. onCodeBack steps
 * back through web history, or on the start page opens the order list or main fragment, depending
 * on orderSource, and removes this fragment. onDestroy tears the WebView down.
 */
package com.et.module.fragment.others;

import com.et.constants.Constants;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.order.MyNewOrderFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 光纤管理
 */
public class GuangFragment extends BaseFragment implements View.OnClickListener, MainActivity.OnCodeBack {
    /**
     * Set by GuangFragment$$ViewBinder.bind from R.id.webView and cleared to null by unbind;
     * initViews configures it, so it must be bound first.
     */
    @Bind(R.id.webView)
    WebView webView;
    public static final String TAG = "GuangFragment";

    /**
     * onCodeBack compares the WebView's current URL with this value to tell whether the user is
     * back on the start page.
     */
    String url; //拼接出来的链接
    String jobNo; //工单流水号
    String jobType;//工单类型
    String tel; //新号码
    String oldTel; //旧号码
    String custNo;//维护员工
    String kind;//类型
    String operType;//操作类型

    //载入拼接的url
    private void load(){
        // jobType, kind, operType and the user name are URL-encoded as UTF-8, while jobNo, tel,
        // oldTel, the operator number and the department id are appended as they are. If encoding
        // throws, the exception is only logged and url keeps its earlier value.
        try{
            url = Constants.host("https://www.ftth-portal.example") + "/main/ftth.action?"
                    +"vcJobNo="+jobNo+
                    "&vcJobType="+ URLEncoder.encode(jobType, "utf-8")+
                    "&vcTel="+tel+"&vcOldTel="+oldTel+
                    "&vcOperator="+UserAccountManger.getUserInfo().getVcCustNo()+
                    "&vcKind="+URLEncoder.encode(kind, "utf-8")
                    +"&vcOperType="+URLEncoder.encode(operType, "utf-8")
                    +"&unitId="+UserAccountManger.getUserInfo().getVcDeptNo()
                    +"&vcUserName="+URLEncoder.encode(UserAccountManger.getUserInfo().getVcUserName(), "utf-8");
        }catch (UnsupportedEncodingException e){
            L.e(TAG,e.toString());
        }
        // kind is never null here because initViews reads it with an empty default. Only the
        // broadband kind "宽带" gets the customer number, so custNo "C1" makes the URL end in
        // "&vcCustNo=C1".
        if(kind.equals("宽带")){
            url+="&vcCustNo="+custNo;
        }
        L.e(TAG,"查看当前的地址"+url);
        webView. loadUrl(url);
    }
    @Override
    protected void initListener() {
        // Registers this fragment as MainActivity's back receiver, so the activity's back events
        // reach onCodeBack.
        MainActivity.getActivity().setCodeBack(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left back image is handled; clicks on any other id do nothing.
        switch (v.getId()){
            case R.id.bar_title_left_img:
                onCodeBack();
                break;
        }
    }

    /**
     * 返回处理：网页能后退则后退，否则回到来源页面
     */
    String orderSource;
    @Override
    public void onCodeBack() {
        // With history and a page other than the start URL, the WebView steps back one page. For
        // example, after start → page2, back returns to start. On the start URL the fragment is
        // left even if history exists, for instance from redirects.
        if (webView.canGoBack()){
            if(webView.getUrl().equals(url)){
                // orderSource "ceshi" returns to MyNewOrderFragment with an empty "vckind"
                // argument. Any other value, including the default "", restarts the fragment named
                // by MainActivity.getTAG().
                if(orderSource.equals("ceshi")){
                    BaseFragment fragment = FragmentFactory.getFragment(MyNewOrderFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vckind","");
                    fragment.setArguments(bundle);
                    FragmentFactory.startFragment(fragment);
                }else{
                    FragmentFactory.startFragment(MainActivity.getTAG());
                }
                // The destination is started before this fragment is removed.
                FragmentFactory.removeFragment(getClass());
            }else {
                webView.goBack();
            }
        }else {
            // No web history at all: the same exit choice as the start-page case above.
            if(orderSource.equals("ceshi")){
                BaseFragment fragment = FragmentFactory.getFragment(MyNewOrderFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("vckind","");
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
            }else{
                FragmentFactory.startFragment(MainActivity.getTAG());
            }
            FragmentFactory.removeFragment(getClass());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllViews then destroy releases the WebView's child views and internal state when
        // the fragment ends.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

    }

    @Override
    protected void initData() {
        // Shows the title bar with the back image; its clicks come to onClick.
        TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("光纤管理");
        titleManageUitl.setLeftImage(R.mipmap.back_img);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        // The layout must contain R.id.webView for the view binder's required lookup to succeed.
        rootView = UIUtils.inflate(R.layout.fragment_guang);
    }

    @Override
    protected void initViews() {

            // getString with a default returns "" for a missing or null value, so load's equals
            // and encode calls and onCodeBack's orderSource checks get non-null strings.
            orderSource = getArguments().getString("MyNewOrderFragment","");
            jobNo = getArguments().getString("vcJobNo","");
            jobType = getArguments().getString("vcJobType","");
            tel = getArguments().getString("vcTel","");
            oldTel = getArguments().getString("vcOldTel","");
            custNo = getArguments().getString("vcCustNo","");
            kind = getArguments().getString("kind","");
            operType = getArguments().getString("vcOperType","");

        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the portal page, whose alerts are routed to ToastAlertChromeClient.
        settings.setJavaScriptEnabled(true);
        // App cache and zoom controls are off. The wide viewport with overview mode makes the page
        // fit the screen width.
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        //设置alert对话框
        webView.setWebChromeClient(new ToastAlertChromeClient(this));
        //设置链接在APP打开
        webView.setWebViewClient(new WebViewClient());
        // Runs after the settings and both clients are set, so the first page already loads with
        // them.
        load();
    }


    /**
     * Static nested client holding an explicit fragment reference; it echoes each JavaScript
     * alert's text as a short toast.
     */
    static class ToastAlertChromeClient extends WebChromeClient {
        final GuangFragment fragment;

        ToastAlertChromeClient(GuangFragment guangFragment) {
            this.fragment = guangFragment;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            L.e("GuangFragment", "查看消息=========" + message);
            ToastUtil.showShort(this.fragment.getActivity(), message);
            // The super call's result is returned, so the WebView's default alert handling still
            // applies after the toast.
            return super.onJsAlert(view, url, message, result);
        }
    }
}
