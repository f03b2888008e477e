/*
 * Runs on the UI thread with the server's JSON reply to a publish or edit. The "ec" code inside
 * the "message" object selects one of three outcomes: success, a prompt to bind a house, or a
 * toast showing the server's "em" text.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.app.Activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.AlertDialog;

import org.json.JSONObject;

class PublishResultHandler implements Runnable {

	final PublishSubmitTask publishTask;
	private final JSONObject response;

	PublishResultHandler(PublishSubmitTask publishTask, JSONObject response) {
		this.publishTask = publishTask;
		this.response = response;
	}

	@Override
	public void run() {
		// A reply without a "message" object yields null here, so the next line requires it to be
		// present.
		JSONObject json = response.optJSONObject("message");
		if ("0".equals(json.optString("ec"))) {
			DialogUtil.showToast(publishTask.activity
					.getString(R.string.publishSuccess));
			// SecondHandDetailActivity, which opens the publish screen with request code 100,
			// marks its data changed and reloads on RESULT_OK.
			publishTask.activity.setResult(Activity.RESULT_OK);
			publishTask.activity.finish();
		} else if ("1001".equals(json.optString("ec"))) {
			// Code 1001 offers to open BindingHouseActivity through BindHouseClickListener;
			// cancelling runs NoopClickListener.
			new AlertDialog(publishTask.activity)
					.create()
					.setTitle(
							publishTask.activity
									.getString(R.string.friendlyPrompt))
					.setMessage(
							publishTask.activity
									.getString(R.string.publishError))
					.setPositiveButton(
							publishTask.activity
									.getString(R.string.liveInCommunity),
							new BindHouseClickListener(this))
					.setNegativeButton(
							publishTask.activity.getString(R.string.cancel),
							new NoopClickListener(this)).show();
		} else {
			DialogUtil.showToast(json.optString("em"));
		}
	}

}
