/*
 * Sheet-item listener for the take-photo choice; it sets GestureLock.openGestureLock to false,
 * then starts the camera through the activity's takePhoto.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 发布动态页面中点击拍照按钮
 * 
 */
class TakePhotoListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PublishFriendsCircleMsgActivity owner;

    TakePhotoListener(PublishFriendsCircleMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int whichButton) {
        GestureLock.openGestureLock = false;
        owner.takePhoto();
    }
}
