/*
 * Finishes a like request for one comment checkbox. On success it sets the checkbox's count,
 * checked state and colour from the server reply. On failure it runs the base handling first, then
 * tells the adapter's listener when the code marks an expired session.
 */
package com.draneza.ecommunity.adapter;

import android.app.Dialog;
import android.widget.CheckBox;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseCallback extends ResultHandler<String> {
	final CommentAdapter adapter;
	private final CheckBox box;

	LikeResponseCallback(CommentAdapter adapter, CheckBox box) {
		this.adapter = adapter;
		this.box = box;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject json = new JSONObject(response.getData());
			JSONObject data = json.optJSONObject("data");
			String isLiked = data.optString("isLiked");
			// getInt throws JSONException when count is missing or not numeric; the catch then
			// leaves the checkbox as it was.
			int count = data.getInt("count");
			box.setText(count + "");
			// Only the string "1" counts as liked; any other value, including the empty string
			// optString gives for a missing key, shows the unliked state.
			if ("1".equals(isLiked)) {
				box.setChecked(true);
				box.setTextColor(adapter.context.getResources().getColor(R.color.red));
			} else {
				box.setChecked(false);
				box.setTextColor(adapter.context.getResources().getColor(R.color.desc));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleFailure(final Response<String> response, final ResultListener listener, final String action,
			final Dialog dialog) {
		super.handleFailure(response, listener, action, dialog);
		// "1002": session timed out
		if("1002".equals(response.getCode())){
			if(adapter.listener != null){
				adapter.listener.onSessionExpired();
			}
		}
	}
}
