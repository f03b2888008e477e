/*
 * Action-sheet listener that chooses which bound room the payment screen shows, or switches to the
 * unbound-room payment screen.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class PayBindingRoomSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PayBindingActivity outerActivity;

    PayBindingRoomSelectListener(PayBindingActivity payBindingActivity) {
        this.outerActivity = payBindingActivity;
    }

    @Override
    public void onClick(int which) {
        // The entry after the bound rooms opens the unbound-room payment
        if (which == AppSession.getInstance().boundRooms.getBoundList().size() + 1) {
            ActivityNavigator.start(this.outerActivity, PayUnBindingActivity.class);
            return;
        }
        // Room items are numbered from 1, so which - 1 indexes the bound list. With 3 bound rooms,
        // items 1 to 3 map to rooms 0 to 2, and item 4 opens PayUnBindingActivity.
        this.outerActivity.room = (RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1);
        this.outerActivity.roomSelectBtn.setText(this.outerActivity.room.getRoomAddress());
        // The button label and the bill fragment are both moved to the chosen room.
        this.outerActivity.billFragment.changeRoom(this.outerActivity.room);
    }
}
