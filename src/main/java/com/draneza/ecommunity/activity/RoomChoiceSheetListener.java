/*
 * Applies a bound room picked from the sheet: sheet position i selects getBoundList().get(i - 1),
 * that room's address goes on the room button, and the activity then refreshes.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 房屋选择
 * 
 */
class RoomChoiceSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

	private final ActivityListClickListener owner;

	RoomChoiceSheetListener(ActivityListClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(int i) {
		owner.activity.room = AppSession.getInstance().boundRooms.getBoundList()
				.get(i - 1);
		owner.activity.roomSelectBtn.setText((CharSequence) owner.activity.room
				.getRoomAddress());
		owner.activity.refresh();
	}
}
