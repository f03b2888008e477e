/*
 * Confirm button: sets RESULT_OK before finishing, so a screen that started
 * EnsureSelectPicActivity for a result receives the success code.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.view.View;

/**
 * 确认按钮监听器
 * 
 */
class EnsurePicConfirmClickListener implements View.OnClickListener {

	private final EnsureSelectPicActivity activity;

	EnsurePicConfirmClickListener(EnsureSelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
