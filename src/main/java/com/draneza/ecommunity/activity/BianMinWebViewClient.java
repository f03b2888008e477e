/*
 * Sets the loading state each time a page in the payment web view finishes, and logs one access
 * event by consuming the activity's pageLoaded flag.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.util.net.Action;

class BianMinWebViewClient extends WebViewClient {
    final BianMinActivity activity;

    BianMinWebViewClient(BianMinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setLoadingState(1002);
        // pageLoaded is cleared before logging, so later page loads or redirects log nothing until
        // the activity sets the flag again.
        if (activity.pageLoaded) {
            activity.pageLoaded = false;
            Action.logAccess(activity, "202");
        }
    }

}
