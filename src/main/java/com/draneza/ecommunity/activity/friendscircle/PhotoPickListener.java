/*
 * Action-sheet handler on the publish screen: whichever item is chosen, it clears
 * GestureLock.openGestureLock and then opens PhotoActivity.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.activity.PhotoActivity;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class PhotoPickListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	final PublishFriendsCircleMsgActivity activity;

	PhotoPickListener(PublishFriendsCircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		// The flag is cleared before navigation, so it is already false when PhotoActivity starts.
		GestureLock.openGestureLock = false;
		ActivityNavigator.open(activity, PhotoActivity.class);
	}

}
