package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * Sheet item that clears the gesture lock flag, then calls openAlbum on the activity.
 */
class PersonInfoResetGestureListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonInfoActivity outerActivity;

    PersonInfoResetGestureListener(PersonInfoActivity personInfoActivity) {
        this.outerActivity = personInfoActivity;
    }

    @Override
    public void onClick(int which) {
        GestureLock.openGestureLock = false;
        this.outerActivity.openAlbum();
    }
}
