/*
 * Applies a choice from the room sheet: it sets MessageBankActivity's current room, shows the
 * room's address on the select button, and reloads from page 0.
 */
package com.draneza.ecommunity.activity.message;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class RoomPickListener implements ActionSheetDialog.OnSheetItemClickListener {

	final RoomSelectClickListener owner;

	RoomPickListener(RoomSelectClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(int which) {
		// The which value is treated as 1-based, so which 1 picks the first bound room.
		owner.activity.currentRoom = (RoomBean) AppSession.getInstance().boundRooms
				.getBoundList().get(which - 1);
		owner.activity.roomSelectBtn.setText(owner.activity.currentRoom
				.getRoomAddress());
		owner.activity.pageInfo.page = 0;
		owner.activity.loadData(true, false);
	}
}
