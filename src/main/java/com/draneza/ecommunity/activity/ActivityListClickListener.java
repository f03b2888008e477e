/*
 * Click handler that opens the room selection sheet on the activity list screen: it calls
 * DialogUtil.showRoomSelectSheet with two empty strings and a RoomChoiceSheetListener that wraps
 * this listener.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

/**
 * 活动列表点击监听
 * 
 */
class ActivityListClickListener implements View.OnClickListener {

    final ActivitiyListActivity activity;

    ActivityListClickListener(ActivitiyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtil
                .showRoomSelectSheet(
                        activity,
                        "",
                        "",
                        new RoomChoiceSheetListener(this));
    }

}
