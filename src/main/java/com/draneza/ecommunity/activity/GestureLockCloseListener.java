/*
 * Action-sheet handler that clears the global GestureLock.openGestureLock flag and then starts a
 * photo capture through the repair activity, ignoring the tapped index.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class GestureLockCloseListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RepairUnBindingActivity activity;

    GestureLockCloseListener(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void onClick(int i) {
        GestureLock.openGestureLock = false;
        this.activity.takePhoto();
    }
}
