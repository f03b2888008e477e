/*
 * Once the token request succeeds with a JSON body, loads the activity's url into its web view.
 * When the request fails, shows the errorToken message with state 1003.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PayTokenCallback extends ResultHandler<String> {
    final WebViewNewActivity activity;

    PayTokenCallback(WebViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            // only checks that the response is valid JSON
            new JSONObject(response.getData());
            // The token does not change the URL; the response only decides whether the page is
            // loaded.
            activity.webView.loadUrl(activity.url);
        } catch (JSONException e) {
            // A body that is not JSON leaves the web view unloaded and shows no error.
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener source, String message, Dialog dialog) {
        activity.showLoadingError(1003, activity.getString(R.string.errorToken));
    }

}
