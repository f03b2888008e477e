/*
 * Runs the two-stage gesture-lock change flow on ModifyGestureLockActivity. First the current
 * gesture must verify; then a new gesture is drawn twice and saved only when both drawings match.
 * All state lives in the activity's fields verified, failCount, lastInput and maxFailCount, so
 * those fields must keep their values between gestures.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.GestureLockView;

class GestureLockVerifyListener implements GestureLockView.OnGestureListener {
	GestureLockVerifyListener(ModifyGestureLockActivity activity) {
		this.activity = activity;
	}

	private final ModifyGestureLockActivity activity;

	@Override
	public void onGestureFinished(final boolean success, final String password) {
		// An empty pattern is ignored in both stages and leaves every counter unchanged.
		if (TextUtils.isEmpty(password)) {
			return;
		}

		if (activity.verified) {
			if ("".equals(password)) {
				return;
			}
			// failCount counts drawings of the new pattern: a value of 1 means this is the first
			// drawing, and any other value means the confirming drawing.
			activity.failCount++;
			if (activity.failCount == 1) {
				// A first drawing with fewer than four points resets failCount to 0, so the next
				// drawing again counts as the first.
				if (password.length() < 4) {
					activity.failCount = 0;
					DialogUtil.showToast(activity.getString(R.string.getureLockNeedFourLength));
				}
				else {
					activity.lastInput = password;
					activity.highlightDots(password);
					activity.infoText.setText(activity.getString(R.string.sureGesturLock));
				}
			}
			else {
				activity.highlightDots(password);
				if (activity.lastInput.equals(password)) {
					DialogUtil.showToast(activity.getString(R.string.setNewGestrueLockSuccess));
					GestureLock.setGestureLockPwd(password);
					activity.finish();
					activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				else {
					// On a mismatch the flow goes back to the first-drawing state and the dots are
					// cleared, so the user must redo both drawings.
					DialogUtil.showToast(activity.getString(R.string.pleaseDrawAgain));
					activity.failCount = 0;
					activity.infoText.setText(activity.getString(R.string.drawNewGestureLock));
					activity.highlightDots("");
				}
			}
		}
		else {
			// success reports whether the drawn gesture matched the current lock. A match switches
			// the screen to the new-pattern stage.
			if (success) {
				activity.infoText.setTextColor(activity.getResources().getColor(R.color.body));
				activity.infoText.setText(activity.getString(R.string.drawGestureLock));
				activity.promptText.setVisibility(View.INVISIBLE);
				activity.verified = true;
			}
			else {
				// Five failed verifications are allowed. After the first failure the prompt shows
				// 4 tries left, and the fifth failure forces a logout.
				activity.maxFailCount++;
				if (activity.maxFailCount < 5) {
					activity.promptText.setVisibility(View.VISIBLE);
					activity.infoText.setTextColor(Color.parseColor("#f30000"));
					activity.infoText.setText(String.format(activity.getString(R.string.limitFiveTimesPrompt), 5 - activity.maxFailCount));
					activity.infoText.startAnimation(activity.shakeAnimation);
				}
				else {
					activity.forceLogout();
				}
			}
		}
	}
}
