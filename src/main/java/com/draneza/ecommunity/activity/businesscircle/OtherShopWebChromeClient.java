/*
 * Chrome callbacks for the shop WebView. They end the loading state at full progress, and ask the
 * user before answering a site's geolocation request. Received titles go either through the
 * activity's updateTitle or straight to the title view.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.AlertDialog;

class OtherShopWebChromeClient extends WebChromeClient {
    final OtherShopActivity activity;

    OtherShopWebChromeClient(OtherShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Progress 100 sends code 1002 to onError, the same code that onPageFinished sends in the
        // web view client.
        if (100 == progress) {
            activity.onError(1002);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog shows the requesting origin as its message. OK grants access and Cancel
        // denies it, each with retain set to false, so the WebView keeps no remembered answer.
        new AlertDialog(activity).create().setTitle(activity.getString(R.string.friendlyPrompt)).setMessage(origin)
                .setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.invoke(origin, true, false);
                    }
                }).setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.invoke(origin, false, false);
                    }
                }).setCancelable(false).show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // With hasJsBack the title goes through updateTitle; otherwise the raw title is shown
        // unchanged.
        if (activity.hasJsBack) {
            activity.updateTitle(title);
        } else {
            activity.titleView.setTitle(title);
        }
    }
}
