/*
 * Page-load callbacks for the shop WebView. Each finished page clears the loading state with code
 * 1002 and asks for the page title. The first finished page also writes an access log.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.util.net.Action;

class OtherShopWebViewClient extends WebViewClient {
    final OtherShopActivity activity;

    OtherShopWebViewClient(OtherShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.onError(1002);
        activity.requestPageTitle();
        // firstLoad is cleared right after, so the access log is written once per load sequence.
        if (activity.firstLoad) {
            Action.logAccess(activity, activity.salt);
            activity.firstLoad = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is loaded inside this same WebView, and returning true stops the default
        // handling.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load, so the page is not shown.
        handler.cancel();
    }
}
