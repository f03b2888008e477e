/*
 * Handles back on the repair screen. When the container layout is visible (0 is View.VISIBLE), it
 * clears the cached photos and closes the screen; otherwise it leaves the room list through
 * switchRoomList(false).
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.PhotoCache;

class BackClickListener implements View.OnClickListener {
    final RepairUnBindingActivity activity;

    BackClickListener(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.containerLayout.getVisibility() == 0) {
            PhotoCache.clear();
            this.activity.finish();
            return;
        }
        this.activity.switchRoomList(false);
    }
}
