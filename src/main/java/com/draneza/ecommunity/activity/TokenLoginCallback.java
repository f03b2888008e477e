/*
 * Stores the login result for TestIBMBusinessActivity: a successful response yields access and
 * refresh tokens that are saved with the user id fixed at construction, while an error shows its
 * message and closes the loading dialog.
 */
package com.draneza.ecommunity.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class TokenLoginCallback extends ResultHandler<String> {
	final TestIBMBusinessActivity activity;
	private final String userId;

	TokenLoginCallback(TestIBMBusinessActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;

	}

	@Override
	protected void handleSuccess(Response<String> response) {
		JSONObject responseJson;
		try {
			responseJson = new JSONObject(response.getData());
			activity.saveLoginState(userId, responseJson.optString("access_token"), responseJson.optString("refresh_token"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showError(Response<String> response) {
		DialogUtil.showToast(response.getMessage());
		activity.loadingDialog.dismiss();
	}
}
