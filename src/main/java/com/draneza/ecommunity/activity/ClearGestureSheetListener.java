package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class ClearGestureSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    final RepairBindingActivity activity;

    ClearGestureSheetListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        // The lock flag is turned off before takePhoto, whichever item was chosen.
        GestureLock.openGestureLock = false;
        activity.takePhoto();
    }
}
