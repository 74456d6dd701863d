/*
 * Shows the online bank payment page in a WebView. initData hides the action bar and title, turns
 * menu mode off and loads the URL held in ChoicePaymentFragment.payUrl, which must be set before
 * this screen starts. onCodeBack steps back through the page history first. Once there is no
 * history left, it starts the fragment named by MainActivity.getTAG() and removes this one.
 */
package com.et.module.fragment.payment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

/**
 * 网银支付: loads the bank payment page that ChoicePaymentFragment left in payUrl. Back walks the
 * page history, then returns to the screen that opened the payment.
 */
public class NetSilverPayFragment extends BaseFragment implements MainActivity.OnCodeBack {
    public static final String TAG = "NetSilverPayFragment";
    private WebView webView;

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.net_silver_pay);
        webView = (WebView) rootView.findViewById(R.id.wv_net_silver);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects the bank page follows inside this view
        // instead of handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        new TitleManageUitl(getActivity(), View.GONE);
        MainActivity.getActivity().setMenuMode(false);
        L.w(TAG, "网银支付地址：" + ChoicePaymentFragment.payUrl);
        webView.loadUrl(ChoicePaymentFragment.payUrl);
    }

    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(this);
    }

    @Override
    public void onCodeBack() {
        // Each back press undoes one step of the page history; after the user has followed two
        // links, the third press leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            FragmentFactory.startFragment(MainActivity.getTAG());
            FragmentFactory.removeFragment(NetSilverPayFragment.class);
        }
    }
}
