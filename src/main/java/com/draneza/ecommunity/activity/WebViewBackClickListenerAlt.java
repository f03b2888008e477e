/*
 * A second back handler for the web view screen with the same logic: go back in page history, or
 * finish the activity when there is no history.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class WebViewBackClickListenerAlt implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListenerAlt(WebViewActivity activity) {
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
