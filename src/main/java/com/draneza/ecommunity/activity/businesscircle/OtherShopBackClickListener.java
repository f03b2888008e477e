/*
 * Back control of the embedded shop web page.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class OtherShopBackClickListener implements View.OnClickListener {
    final OtherShopActivity activity;

    OtherShopBackClickListener(OtherShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With hasJsBack, depth 0 closes the screen and deeper pages run the page's own goBack
        // script. Otherwise the WebView history is walked, and the screen closes once that history
        // is empty.
        if (activity.hasJsBack) {
            if (activity.pageDepth == 0) {
                activity.finish();
            } else {
                activity.webView.loadUrl("javascript:goBack();");
            }
        } else if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
