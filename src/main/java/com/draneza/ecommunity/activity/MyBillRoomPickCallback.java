/*
 * Applies a room picked in the bill page's room sheet. The room becomes MyBillActivity's
 * currentRoom, its address labels the room button, and the tabs reload.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 物业我的账单select结果回调
 */
class MyBillRoomPickCallback implements ActionSheetDialog.OnSheetItemClickListener {

    MyBillRoomPickCallback(MyBillRoomPickClickListener dialogListener) {

        this.dialogListener = dialogListener;
    }

    final MyBillRoomPickClickListener dialogListener;
    @Override
    public void onClick(int which) {
        // The sheet's item numbers start at 1, so item 1 maps to boundList index 0.
        dialogListener.activity.currentRoom = (RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1);
        dialogListener.activity.roomSelectBtn.setText((CharSequence) dialogListener.activity.currentRoom.getRoomAddress());
        dialogListener.activity.reloadTabs();
    }
}
