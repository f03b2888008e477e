/*
 * Shows a full-screen gesture-pattern lock that checks the drawn pattern against the stored
 * gesture password, and offers a forgotten-pattern button that logs the user out instead. onCreate
 * binds the views first and then sets up the lock, handing this activity to the pattern listener
 * so it can reach the package-visible fields and forceLogout. The activity adds itself to the
 * application's activity list on create and removes itself on destroy.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.widget.GestureLockView;

public class MyGestureLockActivity extends FragmentActivity implements View.OnClickListener {
	private GestureLockView gestureLockView;
	TextView infoText;
	TextView promptText;
	Animation shakeAnimation;
	int retryCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws if a window feature is requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_my_gesture_lock);
		MyApplication.getInstance().addActivity(this);
		initViews();
		// Needs gestureLockView, so initViews has to run first.
		initGestureLock();
	}
	
	private void initViews() {
		gestureLockView = (GestureLockView) findViewById(R.id.gv);
		infoText = (TextView) findViewById(R.id.info_tv);
		promptText = (TextView) findViewById(R.id.prompt_tv);
		findViewById(R.id.forget_pwd).setOnClickListener(this);
	}
	
	private void initGestureLock() {
		// Moves the view between -10 and +10 pixels horizontally. Ten reversing repeats of 50 ms
		// give 11 passes, about 550 ms of shaking.
		shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
		shakeAnimation.setDuration(50);
		shakeAnimation.setRepeatCount(10);
		shakeAnimation.setRepeatMode(Animation.REVERSE);
		// The password is read once here, so a later change to the stored value is not seen by
		// this screen.
		gestureLockView.setPassword(GestureLock.getGestureLockPwd());
		gestureLockView.setOnPatternListener(new GestureLockListener(this));
	}
	
	/**
	 * Logs out in order: broadcasts "isActive" with null data, clears the session, zeroes the
	 * static unread counters, restarts push, empties the saved gesture password and refresh token,
	 * shows a toast, then opens MainActivity.
	 */
	final void forceLogout() {
		EventBus.getInstance().dispatch("isActive",
				new EventBus.EventData(null));
		AppSession.getInstance().clear();
		TabFirstFragment.stationLetterCount = 0;
		TabFirstFragment.noticeCount = 0;
		TabFirstFragment.bankMessageCount = 0;
		TabFirstFragment.activityCount = 0;
		MyApplication.startPush();
		GestureLock.setGestureLockPwd("");
		AboutTokenBean.saveRefreshToken("");
		DialogUtil.showToast(getString(R.string.gestureLockFailure));
		ActivityNavigator.startActivity(this, MainActivity.class);
	}
	
	@Override
	public void onClick(View v) {
		forceLogout();// 忘记密码
	}
	
	/**
	 * Back is swallowed, so this screen can only be left through the pattern or the forget button.
	 */
	@Override
	public void onBackPressed() {
		// 禁止返回
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
	
}
