/*
 * Handles the back button of the convenience-payment web screen: on the top page it closes the web
 * view, otherwise it asks the page's script to go back.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class BianMinPayClickListener implements View.OnClickListener {
    final BianMinActivity activity;

    BianMinPayClickListener(BianMinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 如果是便民缴费,则返回app,否则webView内返回上一页
        if ("便民缴费".equals(activity.titleView.titleText.getText().toString())) {
            activity.closeWebView();
        } else {
            // Back navigation is left to the page's commBusiness.nativeAppBack function, not to
            // WebView history.
            activity.webView.loadUrl("javascript:commBusiness.nativeAppBack();");
        }
    }

}
