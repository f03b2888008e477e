/*
 * Copies each page title the WebView reports into pageTitle2 and the title bar; progress changes
 * only go to the default handler.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RemoteAccountChromeClient extends WebChromeClient {

    final RemoteAccountActivity activity;

    RemoteAccountChromeClient(RemoteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.pageTitle2 = title;
        activity.titleView.setTitle(title);
    }
}
