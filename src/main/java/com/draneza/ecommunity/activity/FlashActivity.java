/*
 * Splash screen that picks how the app starts from its launch extras. A user id with an access
 * token is saved and logged in on a worker thread. A refresh token alone is first exchanged at the
 * OAuth token URL through LoginResultCallback. With neither, FlashNavigationTask runs after
 * SPLASH_DELAY. The worker paths end by sending message 1010101, which handleMessage answers by
 * running the navigation task on the main thread, and onDestroy drops any pending message or
 * delayed task.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.Login;

import java.util.HashMap;

/**
 * 闪屏页面
 * 
 */
public class FlashActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Set true by FlashSyncRunnable and false by onLoginFailed; FlashNavigationTask passes it on
	 * to MainActivity.
	 */
	boolean fromZhongyingYiShang;
	Handler handler;

	/** 闪屏停留时间 */
	static final long SPLASH_DELAY = 2000L;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_flash;
	}

	@Override
	protected boolean showTitleBar() {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		handler = new Handler(Looper.getMainLooper(), this);
		// 手机银行带来的登录信息：用户号和令牌直接保存，只有令牌时先向开放平台换取
		String userId = getIntent().getStringExtra("user_id");
		String accessToken = getIntent().getStringExtra("access_token");
		String refreshToken = getIntent().getStringExtra("refresh_token");
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
			new Thread(new FlashSyncRunnable(this, userId, accessToken)).start();
		} else if (!TextUtils.isEmpty(refreshToken)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("grant_type", "refresh_token");
			params.put("client_id", AppConfig.CLIENT_ID);
			params.put("refresh_token", refreshToken);
			netAction.request(3001, AppConfig.OAUTH_TOKEN_URL, params, new LoginResultCallback(this));
		} else {
			handler.postDelayed(new FlashNavigationTask(this), SPLASH_DELAY);
		}
	}

	/**
	 * 保存手机银行传来的用户与令牌并登录（在工作线程中调用）
	 */
	void saveUserAndToken(String userId, String accessToken) {
		// 会话中 userId 存令牌，userName 存用户号
		AppSession.getInstance().setUserId(accessToken);
		AppSession.getInstance().setUserName(userId);
		try {
			Login login = new Login(this);
			login.loadOpenPlatformUser();
			// The e-community login and init data load only when the open platform user has an
			// apsid. Exceptions are printed, and the caller still sends the navigation message
			// afterwards.
			if (AppSession.getInstance().openPlatformUser.getApsid() != null) {
				login.loginEcommunity();
				login.loadInitInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手机银行登录失败：按普通启动继续
	 */
	void onLoginFailed() {
		fromZhongyingYiShang = false;
		handler.sendEmptyMessage(1010101);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1010101) {
			new FlashNavigationTask(this).run();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
