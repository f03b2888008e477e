/*
 * Action-sheet handler that, for any position picked, clears GestureLock.openGestureLock and then
 * calls takePhoto on the publish activity.
 */
package com.draneza.ecommunity.activity.secondhand;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class SheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {

	final PublishSecondHandActivity activity;

	SheetItemListener(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		GestureLock.openGestureLock = false;
		activity.takePhoto();
	}
}
