/*
 * Handles the reply response for the leave-message screen: on success it toasts the server's
 * message.em text, sets result 200 and closes with a slide transition. On failure it applies base
 * handling and also returns 200.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONObject;

class ReplySubmitCallback extends ResultHandler<String> {

	final LeaveMessagePulishAndReplyActivity activity;

	ReplySubmitCallback(LeaveMessagePulishAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			JSONObject object = jsonObject.optJSONObject("message");
			DialogUtil.showToast(object.getString("em"));
			// Result and finish sit inside the try, so if the message cannot be read the activity
			// stays open.
			this.activity.setResult(200);
			this.activity.finish();
			this.activity.overridePendingTransition(
							android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleFailure(Response<String> response, ResultListener listener,
			String errorCode, Dialog dialog) {
		super.handleFailure(response, listener, errorCode, dialog);
		this.activity.setResult(200);
		this.activity.finish();
	}
}
