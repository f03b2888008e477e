/*
 * Web view client for the payment screen. It keeps navigation inside the view and cancels pages
 * with SSL errors. It finishes the activity with RESULT_OK when a page or resource URL contains
 * "B2COrder" but not "systemFlag".
 */
package com.draneza.ecommunity.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayB2CWebViewClient extends WebViewClient {
    final PayB2CActivity outerActivity;

    PayB2CWebViewClient(PayB2CActivity payB2CActivity) {
        this.outerActivity = payB2CActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the certificate, so the page stops loading at the SSL error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The order result page closes the payment screen with RESULT_OK
        if (!(url == null || !url.contains("B2COrder") || url.contains("systemFlag"))) {
            this.outerActivity.setResult(-1);
            this.outerActivity.finish();
        }
        // Loading the URL here and returning true keeps every link inside this web view, even
        // after finish was called above.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // This is the same test as in shouldOverrideUrlLoading, but applied to each resource;
        // ".../B2COrder/done" matches, while ".../B2COrder?systemFlag=1" does not.
        if (!(url == null || !url.contains("B2COrder") || url.contains("systemFlag"))) {
            this.outerActivity.setResult(-1);
            this.outerActivity.finish();
        }
        super.onLoadResource(view, url);
    }
}
