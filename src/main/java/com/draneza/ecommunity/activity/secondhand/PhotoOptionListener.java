package com.draneza.ecommunity.activity.secondhand;

import com.draneza.ecommunity.activity.PhotoActivity;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * Any sheet position opens PhotoActivity. The gesture-lock flag is cleared and pendingEnsurePic is set
 * before leaving.
 */
class PhotoOptionListener implements ActionSheetDialog.OnSheetItemClickListener {

	final PublishSecondHandActivity activity;

	PhotoOptionListener(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		GestureLock.openGestureLock = false;
		activity.pendingEnsurePic = true;
		ActivityNavigator.start(activity, PhotoActivity.class);
	}
}
