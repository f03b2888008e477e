/*
 * Handles a successful download-address response by parsing the body as JSON. A non-empty "url"
 * field goes to VersionUtil.downloadApk with the stored Context. If the field is missing,
 * optString gives an empty string, and the whole JSON object is shown as a toast instead.
 */
package com.draneza.ecommunity.util;

import android.content.Context;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateUrlCallback extends ResultHandler<String> {
	final VersionUtil versionUtil;
	
	UpdateUrlCallback(VersionUtil versionUtil, Context context) {
		this.versionUtil = versionUtil;
		this.context = context;
	}

	private final Context context;

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			String url = jsonObject.optString("url");
			if (!StringUtil.isEmpty(url)) {
				versionUtil.downloadApk(url, context);
			} else {
				DialogUtil.showToast(jsonObject.toString());
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the user sees no message.
			e.printStackTrace();
		}
	}
	
}
