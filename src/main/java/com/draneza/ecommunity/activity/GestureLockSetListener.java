/*
 * Runs the two-step gesture lock setup for SetGestureLockActivity: the first drawing is stored,
 * the second must match it, and only a match is saved through GestureLock before the screen
 * closes. attemptCount and savedGesture live on the activity and carry the state from one drawing
 * to the next.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.GestureLockView;

class GestureLockSetListener implements GestureLockView.OnGestureListener {
	final SetGestureLockActivity activity;

	GestureLockSetListener(SetGestureLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureFinished(boolean isComplete, String gestureCodeText) {
		if ("".equals(gestureCodeText)) {
			return;
		}
		// The four-point minimum is checked only on the first drawing; a short second drawing is
		// simply compared and fails as a mismatch.
		if (gestureCodeText.length() < 4 && activity.attemptCount == 0) {
			DialogUtil.showToast(activity.getString(R.string.getureLockNeedFourLength));
			return;
		}
		activity.attemptCount++;
		if (activity.attemptCount == 1) {
			activity.savedGesture = gestureCodeText;
			activity.highlightDots(gestureCodeText);
			activity.infoText.setText(activity.getString(R.string.sureGestureLock));
		} else {
			activity.highlightDots(gestureCodeText);
			if (gestureCodeText.equals(activity.savedGesture)) {
				DialogUtil.showToast(activity.getString(R.string.setGestureLockSuccess));
				// 保存第2次输入的手势密码
				GestureLock.setGestureLockPwd(gestureCodeText);
				activity.finish();
				activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			} else {
				DialogUtil.showToast(activity.getString(R.string.pleaseDrawAgain));
				// Resetting the count to 0 sends the next drawing back through the first-step
				// branch and the length check.
				activity.attemptCount = 0;
				activity.infoText.setText(activity.getString(R.string.drawGestureLock));
				activity.highlightDots("");
			}
		}
	}
}
