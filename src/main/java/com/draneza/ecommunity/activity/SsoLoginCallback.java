/*
 * Completes single sign-on into the web shop: from the token response it takes access_token and
 * refresh_token, adds the session user name, and loads the built login address in the activity's
 * web view.
 */
package com.draneza.ecommunity.activity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SsoLoginCallback extends ResultHandler<String> {
	final TestIBMBusinessActivity activity;

	SsoLoginCallback(TestIBMBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		JSONObject responseJson;
		try {
			responseJson = new JSONObject(response.getData());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("loginName", AppSession.getInstance().getUserName());
			// optString does not throw on a missing key, so an incomplete response still produces
			// an address to load.
			params.put("accessToken", responseJson.optString("access_token"));
			params.put("refreshToken", responseJson.optString("refresh_token"));
			String jumpUrl = "http://mall.example/eshop-mobile/member/login!sso.html"
					+ TextFormatUtil.buildQueryString(params);
			activity.webView.loadUrl(jumpUrl);
		} catch (JSONException e) {
			// A body that is not JSON is only printed and no page is loaded.
			e.printStackTrace();
		}
	}
}
