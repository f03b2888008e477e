/*
 * Opens the room select sheet on MessageBankActivity with two empty strings and passes the user's
 * pick to RoomPickListener.
 */
package com.draneza.ecommunity.activity.message;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

class RoomSelectClickListener implements View.OnClickListener {

	final MessageBankActivity activity;

	RoomSelectClickListener(MessageBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DialogUtil.showRoomSelectSheet(activity, "", "",
				new RoomPickListener(this));
	}
}
