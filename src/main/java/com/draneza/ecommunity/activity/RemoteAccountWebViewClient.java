/*
 * Steers the remote account WebView. When the main URL finishes loading, it reloads that URL with
 * the user's id, real name and channel flag appended. Pages signal the app by navigating to URLs
 * whose last path segment is a command, which shows or dismisses the loading dialog or reloads
 * homeUrl. SSL errors cancel the load, and the start, resource and finish hooks print each URL.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.TextFormatUtil;

import java.util.HashMap;

class RemoteAccountWebViewClient extends WebViewClient {

    final RemoteAccountActivity activity;

    RemoteAccountWebViewClient(RemoteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("===onPageFinished =" + url);
        // This needs an exact match. The reload adds a query string, so the URL it loads no longer
        // equals remoteMainUrl and this branch is not entered again, unless that string is empty.
        if (activity.remoteMainUrl.equals(url)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", AppSession.getInstance().getUserName());
            params.put("realName", AppSession.getInstance().openPlatformUser.getCusname());
            params.put("sysChannelFlag", AppConfig.CLIENT_ID);
            String queryString = TextFormatUtil.buildQueryString(params);
            String urlWithParams = activity.remoteMainUrl + queryString;
            activity.webView.loadUrl(urlWithParams);
        } else
            super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        System.out.println("===onPageStarted = " + url);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        System.out.println("===onLoadResource = " + url);
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The segment is the text after the last "/", e.g. ".../app/startLoading" gives
        // "startLoading"; returning true keeps the WebView from loading these command URLs.
        if (url.substring(url.lastIndexOf("/") + 1).equals("startLoading")) {
            activity.loadingDialog = DialogUtil.showLoading((Context) activity);
            return true;
        } else if (url.substring(url.lastIndexOf("/") + 1).equals("stopLoading")) {
            // Relies on an earlier startLoading command having created loadingDialog.
            activity.loadingDialog.dismiss();
            return true;
        }else if (url.substring(url.lastIndexOf("/") + 1).equals("reloadAccount")) {
            // reloadAccount loads homeUrl, not remoteMainUrl, so the parameter reload in
            // onPageFinished only follows if the two are equal.
            activity.webView.loadUrl(activity.homeUrl);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling stops any page whose certificate check fails instead of continuing the load.
        handler.cancel();
    }
}
