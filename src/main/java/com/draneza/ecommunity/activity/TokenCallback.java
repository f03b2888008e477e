/*
 * Handles the token response for JiuYiGuaHaoActivity. It builds the registration page URL from the
 * user name, the returned access_token and a fixed channel, then loads that URL in the activity's
 * WebView. On error it reports a token conversion failure through onResult.
 */
package com.draneza.ecommunity.activity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class TokenCallback extends ResultHandler<String> {
	TokenCallback(JiuYiGuaHaoActivity activity) {
		this.activity = activity;
	}

	private final JiuYiGuaHaoActivity activity;

	@Override
	protected void handleSuccess(final Response<String> response) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response.getData());
			final HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("userId", AppSession.getInstance().getUserName());
			parameters.put("accessToken", jsonObject.optString("access_token"));
			parameters.put("channel", "esq");
			// The query string is appended after the fixed prefix, and the result is stored on the
			// activity before it is loaded.
			activity.url = "http://203.0.113.10:80/hosRegH5/index.jsp#/" + TextFormatUtil.buildQueryString(parameters);
		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
		// The load runs even when JSON parsing fails; in that case activity.url keeps whatever
		// value it had before.
		activity.webView.loadUrl(activity.url);
	}

	@Override
	protected void showError(final Response<String> response) {
		activity.onResult(1003, "Token转换失败，请稍后再试");
	}
}
