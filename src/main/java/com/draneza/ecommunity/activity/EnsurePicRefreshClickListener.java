/*
 * Tapping the prompt text calls refreshPics, which copies the paths from PhotoCache again and
 * redraws the grid.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * 照片刷新点击监听器
 * 
 */
class EnsurePicRefreshClickListener implements View.OnClickListener {

	private final EnsureSelectPicActivity activity;

	EnsurePicRefreshClickListener(EnsureSelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshPics();
	}
}
