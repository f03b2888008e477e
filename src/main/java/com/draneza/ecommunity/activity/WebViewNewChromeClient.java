/*
 * Passes each page title reported by the web view to the title bar of WebViewNewActivity through
 * setTitle.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewNewChromeClient extends WebChromeClient {
    final WebViewNewActivity activity;

    WebViewNewChromeClient(WebViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setTitle(title);
    }

}
