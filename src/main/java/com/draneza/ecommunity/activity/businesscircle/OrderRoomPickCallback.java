/*
 * Fills the order form's area and address fields from the room chosen in the sheet that
 * OrderRoomPickClickListener opens.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class OrderRoomPickCallback implements ActionSheetDialog.OnSheetItemClickListener {
    final OrderRoomPickClickListener outer;

    OrderRoomPickCallback(OrderRoomPickClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(int which) {
        // which is reduced by one to index the session's bound room list, so sheet item 1 maps to
        // room index 0.
        outer.activity.areaInput.setText(((RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1)).getAreaName());
        outer.activity.addressDetailInput.setText(((RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1)).getRoomAddress());
    }
}
