/*
 * Stores the room picked on the past-bill search page as selectedRoom and shows its address on the
 * room button; unlike the bill page callback, it reloads nothing.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 物业账单往期选择房间回调
 */
class MyBillSearchRoomPickCallback implements ActionSheetDialog.OnSheetItemClickListener {

    MyBillSearchRoomPickCallback(MyBillSearchRoomPickClickListener listener) {

        this.listener = listener;
    }
    final MyBillSearchRoomPickClickListener listener;
    @Override
    public void onClick(int which) {
        // Sheet item numbers start at 1, so which is shifted down by one to index boundList.
        listener.activity.selectedRoom = (RoomBean) AppSession.getInstance().boundRooms.getBoundList().get(which - 1);
        listener.activity.roomSelectBtn.setText((CharSequence) listener.activity.selectedRoom.getRoomAddress());
    }

}
