/*
 * Applies a room picked from the selection sheet: it becomes the activity's current room, its
 * address is shown on the room button, and both message fragments are told to switch to it.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.MessageCropFragment;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class RoomSheetClickListener implements ActionSheetDialog.OnSheetItemClickListener {
	RoomSheetClickListener(RoomSelectClickListener clickListener, MessageCropFragment firstFragment, MessageCropFragment secondFragment) {
		owner = clickListener;
		this.firstFragment = firstFragment;
		this.secondFragment = secondFragment;
	}

	private final RoomSelectClickListener owner;

	private final MessageCropFragment firstFragment;

	private final MessageCropFragment secondFragment;

	@Override
	public void onClick(final int which) {
		// which is treated as 1-based, so which 1 selects element 0 of the session's bound-room
		// list. A which of 0 would ask for index -1 and throw IndexOutOfBoundsException.
		owner.activity.currentRoom = (RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1);
		owner.activity.roomSelectBtn.setText(owner.activity.currentRoom.getRoomAddress());
		firstFragment.changeRoom(owner.activity.currentRoom);
		secondFragment.changeRoom(owner.activity.currentRoom);
	}
}
