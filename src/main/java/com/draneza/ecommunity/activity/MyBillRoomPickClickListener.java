/*
 * Opens the bound-room sheet for the bill page with empty title and text, and hands the pick to
 * MyBillRoomPickCallback, which reaches the activity through this listener's activity field.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

/**
 * 物业账单房间选择监听器
 */
class MyBillRoomPickClickListener implements View.OnClickListener {

    MyBillRoomPickClickListener(MyBillActivity activity) {

        this.activity = activity;
    }
    final MyBillActivity activity;
    @Override
    public void onClick(View v) {
        DialogUtil.showRoomSelectSheet(activity, "", "", new MyBillRoomPickCallback(this));
    }

}
