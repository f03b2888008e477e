/*
 * Back handler for WebViewNewActivity: returns to the previous page in its web view, and finishes
 * the activity once the history runs out.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class WebViewNewBackClickListener implements View.OnClickListener {
    final WebViewNewActivity activity;

    WebViewNewBackClickListener(WebViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }

}
