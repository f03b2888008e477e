/*
 * Sheet item that clears the static gesture-lock flag, then calls takePhoto on the person-info
 * screen.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class PersonInfoCloseGestureListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonInfoActivity outerActivity;

    PersonInfoCloseGestureListener(PersonInfoActivity personInfoActivity) {
        this.outerActivity = personInfoActivity;
    }

    @Override
    public void onClick(int which) {
        // The flag is cleared before takePhoto runs, whichever item was tapped.
        GestureLock.openGestureLock = false;
        this.outerActivity.takePhoto();
    }
}
