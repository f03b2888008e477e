/*
 * Handles the token request for the finance page. On success it reads access_token and
 * refresh_token from the JSON body into the activity and only then loads targetUrl, so the page is
 * requested once the tokens are stored. A missing key gives an empty string. Any failure reports
 * the errorToken text through onResult with 1003, without calling the inherited failure handling.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 令牌请求回调
 * 
 */
class FinanceTokenCallback extends ResultHandler<String> {

	private final EasyBusinessFinanceActivity activity;

	FinanceTokenCallback(EasyBusinessFinanceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			activity.accessToken = jsonObject.optString("access_token");
			activity.refreshToken = jsonObject.optString("refresh_token");
			activity.webView.loadUrl(activity.targetUrl);
		} catch (JSONException e) {
			// A body that is not JSON is only printed, and no page is loaded.
			e.printStackTrace();
		}
	}

	@Override
	protected void handleFailure(Response<String> response,
			ResultListener listener, final String statusCode, Dialog dialog) {
		activity.onResult(1003,
				activity.getString(R.string.errorToken));
	}
}
