/*
 * Copies the page title into the activity's title bar, and closes the activity with RESULT_OK when
 * the title contains "404".
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CalculateMoneyChromeClient extends WebChromeClient {
    final CalculateMoneyActivity activity;

    CalculateMoneyChromeClient(CalculateMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // finish does not stop this method, so the title is still set after the activity starts
        // closing.
        if (title != null && title.contains("404")) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        activity.titleView.setTitle(title);
    }

}
