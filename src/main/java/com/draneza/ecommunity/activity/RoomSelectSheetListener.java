/*
 * Applies a room sheet choice on the repair screen: a bound room is copied into activity.room and
 * its address shown, while a higher index opens RepairUnBindingActivity.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class RoomSelectSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    final RoomRepairClickListener parent;

    RoomSelectSheetListener(RoomRepairClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(int which) {
        if (which <= AppSession.getInstance().boundRooms.getBoundList().size()) {
            // which is treated as 1-based: with two bound rooms, 1 and 2 pick them and 3 opens the
            // unbinding screen.
            parent.activity.room = (RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1);
            parent.activity.roomSelect.setText(parent.activity.room.getRoomAddress());
        } else {
            ActivityNavigator.startActivity(parent.activity, RepairUnBindingActivity.class);

        }
    }
}
