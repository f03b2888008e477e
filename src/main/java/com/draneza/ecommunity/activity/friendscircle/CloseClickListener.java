/*
 * Closes the detail screen, setting result code 304 first so the caller receives it when the
 * activity finishes.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final FriendsCircleDetailActivity activity;

	CloseClickListener(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setResult(304);
		this.activity.finish();
	}
}
