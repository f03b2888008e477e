/*
 * Opens the bound-room sheet on the repair list page; RepairedRoomPickCallback reaches
 * MyRepairedListActivity through this listener's activity field.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

/**
 * 维修服务房间监听类
 */
class RepairedRoomClickListener implements View.OnClickListener {


    RepairedRoomClickListener(MyRepairedListActivity activity) {
        this.activity = activity;
    }

	final MyRepairedListActivity activity;

    @Override
    public void onClick(View v) {
        DialogUtil.showRoomSelectSheet(activity, "", "", new RepairedRoomPickCallback(this));
    }

}
