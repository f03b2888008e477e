/*
 * Keeps all navigation inside the web view of WebViewNewActivity, sets loading state 1002 when a
 * page finishes, and cancels the load on any SSL error.
 */
package com.draneza.ecommunity.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewNewClient extends WebViewClient {
    final WebViewNewActivity activity;

    WebViewNewClient(WebViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is loaded into the same view and true is returned, so no link is passed to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setLoadingState(1002);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

}
