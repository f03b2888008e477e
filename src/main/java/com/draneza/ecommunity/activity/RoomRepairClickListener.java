/*
 * Opens the room sheet with an empty title and a repairOtherRoom item; RoomSelectSheetListener is
 * given this listener so it can reach the activity.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;

class RoomRepairClickListener implements View.OnClickListener {

    final RepairBindingActivity activity;

    RoomRepairClickListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showRoomSelectSheet(activity, "", activity.getString(R.string.repairOtherRoom),new RoomSelectSheetListener(this));
    }
}
