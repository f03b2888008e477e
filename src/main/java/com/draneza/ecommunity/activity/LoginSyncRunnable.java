/*
 * Worker thread step after a successful token exchange: it saves the user and token through the
 * splash activity, then sends message 1010101 so that navigation runs on the main thread.
 * fromZhongyingYiShang is left unchanged.
 */
package com.draneza.ecommunity.activity;

/**
 * 登录数据存储
 * 
 */
class LoginSyncRunnable implements Runnable {

	private final String userId;
	private final String accessToken;
	private final LoginResultCallback loginCallback;

	LoginSyncRunnable(LoginResultCallback loginCallback, String userId,
			String accessToken) {
		super();
		this.loginCallback = loginCallback;
		this.userId = userId;
		this.accessToken = accessToken;
	}

	@Override
	public void run() {
		loginCallback.activity.saveUserAndToken(userId, accessToken);
		loginCallback.activity.handler.sendEmptyMessage(1010101);
	}
}
