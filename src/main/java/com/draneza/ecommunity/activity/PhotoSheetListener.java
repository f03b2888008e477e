/*
 * Sheet callback on the repair screen that opens PhotoActivity whichever item was chosen, since
 * which is not read.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class PhotoSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    final RepairBindingActivity activity;

    PhotoSheetListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        // The flag is cleared first, so ScreenLockListener does not open the gesture screen until
        // something sets it again.
        GestureLock.openGestureLock = false;
        ActivityNavigator.startActivity(activity, PhotoActivity.class);
    }
}
