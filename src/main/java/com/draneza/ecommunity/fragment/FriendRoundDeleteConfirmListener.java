/*
 * Positive-button listener of the delete confirmation: it asks the sheet's fragment to delete the
 * post identified by getEnId(). The post is fixed when the dialog is built.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.bean.FriendRoundBean;

class FriendRoundDeleteConfirmListener implements View.OnClickListener {

	final FriendRoundDeleteSheetListener sheet;
    private final FriendRoundBean round;

    FriendRoundDeleteConfirmListener(FriendRoundDeleteSheetListener sheet, FriendRoundBean round) {
    	this.sheet=sheet;
        this.round = round;
    }

    @Override
    public void onClick(View v) {
    	//点击确定，删除本条信息
    	sheet.fragment.deleteMoment(round.getEnId());
    }
}
