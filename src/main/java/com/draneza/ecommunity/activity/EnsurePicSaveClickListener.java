/*
 * Title bar save action: calls PhotoCache.reset, appends each path in the activity's selectedPaths
 * to PhotoCache.selectedPaths, then closes the screen.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.PhotoCache;

/**
 * 応用按钮listener
 * 
 */
class EnsurePicSaveClickListener implements View.OnClickListener {

	private final EnsureSelectPicActivity activity;

	EnsurePicSaveClickListener(EnsureSelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhotoCache.reset();
		for (String tmpPath : activity.selectedPaths) {
			PhotoCache.selectedPaths.add(tmpPath);
		}
		activity.finish();
	}
}
