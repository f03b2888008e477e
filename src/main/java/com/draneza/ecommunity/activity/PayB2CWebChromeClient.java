/*
 * Chrome client for the payment web view: it copies each page title into the activity's title view
 * and closes the screen when a title reports 404.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayB2CWebChromeClient extends WebChromeClient {
    final PayB2CActivity outerActivity;

    PayB2CWebChromeClient(PayB2CActivity payB2CActivity) {
        this.outerActivity = payB2CActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // This is true only when the title is non-null and contains "404", as in "404 Not Found";
        // the screen then finishes with result -1 (RESULT_OK).
        if (!(title == null || !title.contains("404"))) {
            this.outerActivity.setResult(-1);
            this.outerActivity.finish();
        }
        // This still runs after finish was called, so the closing screen gets the title too.
        this.outerActivity.titleView.setTitle(title);
    }
}
