/*
 * Verifies the user's current gesture pattern on the modify-lock screen. A 3x3 grid of small dots
 * is built in code above the GestureLockView. That view is given the stored pattern and reports
 * each attempt to GestureLockVerifyListener. highlightDots repaints the grid from a drawn pattern.
 * forceLogout clears the stored pattern and refresh token and returns to the home screen.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.widget.GestureLockView;

public class ModifyGestureLockActivity extends BaseActivity {

	TextView  infoText;
	TextView  promptText;

	private LinearLayout  dotContainer;
	private GestureLockView   gestureLockView;
	private ImageView[] dotViews;
	String  lastInput;
	Animation shakeAnimation;
	int failCount, maxFailCount;
	boolean verified;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_gesture_lock;
	}

	@Override
	protected void initViews() {
		dotContainer = (LinearLayout) findViewById(R.id.doto_container);
		gestureLockView = (GestureLockView) findViewById(R.id.gv);
		infoText = (TextView) findViewById(R.id.info_tv);
		promptText = (TextView) findViewById(R.id.prompt_tv);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.modifyGestureLock));
		initDots();
		initGestureView();
	}

	/**
	 * Input is a string of dot indices 0 to 8. Dot i lights when its digit appears anywhere in the
	 * input, so order and repeats do not matter. Example: "0148" lights the top-left, top-middle,
	 * centre and bottom-right dots. Needs initDots to have run.
	 */
	final void highlightDots(String input) {
		for (int i = 0; i < 9; i++) {
			if (input.contains(i + ""))
				dotViews[i].setBackgroundResource(R.drawable.icon_dot_facused);
			else
				dotViews[i].setBackgroundResource(R.drawable.icon_dot_normal);
		}
	}

	/**
	 * Adds three centred horizontal rows of three 8 dp dots with 3 dp margins. i runs row by row,
	 * so dotViews[3 * row + column] is the dot for that cell.
	 */
	private void initDots() {
		dotViews = new ImageView[9];
		int margin = DisplayUtil.dp2px(this, 3.0F);
		int size = DisplayUtil.dp2px(this, 8.0F);
		int i = 0;
		for (int j = 0; j < 3; j++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			rowLayout.setGravity(Gravity.CENTER);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			dotContainer.addView(rowLayout);

			for (int k = 0; k < 3; k++, i++) {
				ImageView dotView = new ImageView(this);
				dotViews[i] = dotView;
				LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(size, size));
				imageLp.setMargins(margin, margin, margin, margin);
				dotView.setBackgroundResource(R.drawable.icon_dot_normal);
				rowLayout.addView(dotView, imageLp);
			}
		}
	}

	private void initGestureView() {
		// Shakes from -8 to 8 px horizontally for 50 ms, repeated 10 times in reversing direction:
		// 11 passes, about 550 ms in all.
		shakeAnimation = new TranslateAnimation(-8.0F, 8.0F, 0.0F, 0.0F);
		shakeAnimation.setDuration(50L);
		shakeAnimation.setRepeatCount(10);
		shakeAnimation.setRepeatMode(Animation.REVERSE);
		// The view gets the stored pattern to compare against. Results go to
		// GestureLockVerifyListener.
		gestureLockView.setPassword(GestureLock.getGestureLockPwd());
		gestureLockView.setGestureListener(new GestureLockVerifyListener(this));
	}

	/**
	 * Dispatches isActive and then logout. It then empties the stored pattern and refresh token
	 * before starting MainActivity and showing the failure toast.
	 */
	final void forceLogout() {
		EventBus.getInstance().dispatch("isActive", new EventBus.EventData(null));
		EventBus.getInstance().dispatch("logout", new EventBus.EventData(null));
		GestureLock.setGestureLockPwd("");
		AboutTokenBean.saveRefreshToken("");
		ActivityNavigator.startActivity(ModifyGestureLockActivity.this, MainActivity.class);
		DialogUtil.showToast(getString(R.string.gestureLockFailure));
	}
}
