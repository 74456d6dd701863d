/*
 * Shows a full-screen WebView with JavaScript on, loads the URL stored under pref myurl, and lets
 * Back walk the page history before the screen closes.
 */
package com.et.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.et.common.util.SPTool;

/**
 * The web-only mode after a lost login: shows the page saved as myurl.
 */
public class AgentActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link would be handed to an outside browser; the
        // default client keeps navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(SPTool.getString("myurl", ""));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
