/*
 * Action-sheet handler that clears the global GestureLock.openGestureLock flag and then opens
 * PhotoActivity from the repair screen, ignoring the tapped index. Unlike
 * GestureLockCloseListener, it does not take a photo directly.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class GesturePhotoListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RepairUnBindingActivity activity;

    GesturePhotoListener(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void onClick(int i) {
        GestureLock.openGestureLock = false;
        ActivityNavigator.open(this.activity, PhotoActivity.class);
    }
}
