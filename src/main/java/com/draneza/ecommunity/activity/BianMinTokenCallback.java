/*
 * Turns a successful token response into the payment page URL and loads it in the activity's web
 * view, while a failed request shows a load error instead. The access_token from the JSON body is
 * combined with the session user name and a fixed channel into a query string, which is appended
 * to the payment base path. The URL is stored in payUrl before it is loaded.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BianMinTokenCallback extends ResultHandler<String> {
    final BianMinActivity activity;

    BianMinTokenCallback(BianMinActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());

            Map<String, Object> params = new HashMap<>(4);
            params.clear();
            params.put("userId", AppSession.getInstance().getUserName());
            // optString does not throw when access_token is missing, so only a body that is not
            // JSON reaches the catch.
            params.put("accessToken", jsonObject.optString("access_token"));
            params.put("channel", "esq");
            String paramsStr = TextFormatUtil.buildQueryString(params);
            String reqUrl = "http://203.0.113.10:80/conPayH5/"+paramsStr;

            activity.payUrl = reqUrl;
            activity.webView.loadUrl(activity.payUrl);
        } catch (JSONException e) {
            // On a parse error nothing is loaded and no error state is shown.
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener source, String message, Dialog dialog) {
        activity.showLoadingError(1003, "Token转化异常，请稍后再试");
    }

}
