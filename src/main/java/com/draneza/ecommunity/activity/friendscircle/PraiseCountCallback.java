/*
 * Handles the like request's response: it updates the like-count tab and the box's checked state,
 * switches to tab 1 and reloads the first page of likes. On failure it reverts the box or closes
 * the screen.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;
import android.widget.CheckBox;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCountCallback extends ResultHandler<String> {

	final FriendsCircleDetailActivity activity;
	private final CheckBox praiseBox;

	PraiseCountCallback(FriendsCircleDetailActivity activity, CheckBox praiseBox) {
		this.activity = activity;
		this.praiseBox = praiseBox;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			JSONObject object = jsonObject.optJSONObject("data");
			// optInt yields 0 when count is missing, so the tab then shows a zero count.
			int count = object.optInt("count");
			this.activity.praiseTab.setText(String.format(
					this.activity.getString(R.string.praiseCount), count));
			if ("1".equals(object.optString("isLiked")))
				praiseBox.setChecked(true);
			else
				praiseBox.setChecked(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These steps sit outside the try, so the tab switch and like reload run even when the
		// JSON fails to parse.
		this.activity.tabIndex = 1;
		this.activity.updateTabs();
		this.activity.loadLikes(false, false);
	}

	@Override
	protected void handleFailure(Response<String> response, ResultListener listener,
			String errorCode, Dialog dialog) {
		super.handleFailure(response, listener, errorCode, dialog);
		// Code "1002" ends the activity with result 302; any other failure flips the box back to
		// undo the click's toggle.
		if ("1002".equals(response.getCode())) {
			this.activity.setResult(302);
			this.activity.finish();
		} else {
			this.activity.praiseBox.setChecked(!this.activity.praiseBox.isChecked());
		}
	}
}
