/*
 * Handles the moment-detail response: on success it parses the JSON data object into a
 * FriendRoundBean, stores it as the activity's roundBean and refreshes the screen; on failure it
 * applies the base handling.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DetailLoadCallback extends ResultHandler<String> {
	
	final FriendsCircleDetailActivity activity;

	DetailLoadCallback(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		// finishLoading runs on both success and failure, so it never
		// depends on parsing the detail.
		this.activity.finishLoading();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(
					response.getData());
			JSONObject data = jsonObject
					.getJSONObject("data");
			// roundBean is replaced only after data parses; a JSONException keeps the previous
			// bean and skips refreshInfo.
			this.activity.roundBean = JsonBeanParser.parseObject(
					FriendRoundBean.class, data);
			activity.refreshInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleFailure(Response<String> response, ResultListener listener,
			String errorCode, Dialog dialog) {
		// Base failure handling runs first, then finishLoading ends the loading state just as the
		// success path does.
		super.handleFailure(response, listener, errorCode, dialog);
		this.activity.finishLoading();
	}
}
