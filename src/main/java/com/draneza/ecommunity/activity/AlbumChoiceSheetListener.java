/*
 * Handles the album item of the picture choice sheet: it turns off the gesture lock, clears
 * photoMode and asks EnsureSelectPicActivity to open the image picker.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 相册选择监听器
 * 
 */
class AlbumChoiceSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

	private final EnsureSelectPicActivity activity;

	AlbumChoiceSheetListener(EnsureSelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		// 关闭手势密码锁
		GestureLock.openGestureLock = false;
		// With photoMode false, onResume skips its refresh, and onActivityResult restores the lock
		// instead.
		activity.photoMode = false;
		activity.openAlbum();
	}
}
