/*
 * WebView client for MyBankCardActivity. Every link loads in the same WebView, because it calls
 * loadUrl and returns true. Any SSL error cancels the load, and each finished page sets the
 * activity's load state to 1002.
 */
package com.draneza.ecommunity.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyBankCardWebViewClient extends WebViewClient {
    final MyBankCardActivity activity;

    MyBankCardWebViewClient(MyBankCardActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.showLoadState(1002);
    }

}
