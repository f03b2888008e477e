/*
 * Applies a room pick on the repair list: the room is stored as the activity's room, its address
 * is shown on the room button, and the list reloads.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 维修列表选取房间回调
 */
class RepairedRoomPickCallback implements ActionSheetDialog.OnSheetItemClickListener {

    RepairedRoomPickCallback(RepairedRoomClickListener listener) {
        this.listener = listener;
    }
	final RepairedRoomClickListener listener;
	@Override
	public void onClick(int which) {
		// Sheet item numbers start at 1, hence the minus one when indexing boundList.
		listener.activity.room = (RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1);
		listener.activity.roomSelectBtn.setText((CharSequence) listener.activity.room.getRoomAddress());
		// The reload is called last, after the room and the button text are updated.
		listener.activity.loadData(true, false);
	}

}
