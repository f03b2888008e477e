/*
 * A general in-app browser. initData finds the WebView and sets the title from EXTRA_TITLE, with a
 * fixed fallback when it is empty. It wires both title-bar buttons and turns on JavaScript, DOM
 * storage, a wide viewport with overview mode and UTF-8 as the default encoding. It then loads the
 * EXTRA_TEXT address. A WebViewTitleChromeClient is attached, and back presses go through the page
 * history first.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.R;

/**
 * 通用网页：标题取 EXTRA_TITLE，地址取 EXTRA_TEXT
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // This activity looks up its view in initData rather than initViews, so webView is null
        // until initData has run.
        webView = (WebView) findViewById(R.id.webView);
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        titleView.setTitle(TextUtils.isEmpty(title) ? "网页详情" : title);
        titleView.setBackListener(new WebViewBackClickListener(this));
        titleView.closeButton.setOnClickListener(new WebViewBackClickListenerAlt(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 在本页内打开链接
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebViewTitleChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
