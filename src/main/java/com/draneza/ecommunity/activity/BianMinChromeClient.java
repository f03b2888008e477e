/*
 * Copies the web page's title into the activity title bar, and sets the loading state once
 * progress reaches 100.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BianMinChromeClient extends WebChromeClient {
    final BianMinActivity activity;

    BianMinChromeClient(BianMinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // BianMinWebViewClient also sets state 1002 in onPageFinished, so the state is set from
        // both callbacks.
        if (100 == newProgress) {
            // 加载成功
            activity.setLoadingState(1002);
        }
    }

}
