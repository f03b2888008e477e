/*
 * Handles the camera item of the picture choice sheet: it turns off the gesture lock and opens
 * PhotoActivity.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 照相选择监听器
 * 
 */
class CameraChoiceSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

	private final EnsureSelectPicActivity activity;

	CameraChoiceSheetListener(EnsureSelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		// 关闭手势密码锁
		GestureLock.openGestureLock = false;
		// photoMode makes EnsureSelectPicActivity.onResume turn the lock back on and reload the
		// pictures once PhotoActivity finishes.
		activity.photoMode = true;
		ActivityNavigator.startActivity(activity, PhotoActivity.class);
	}
}
