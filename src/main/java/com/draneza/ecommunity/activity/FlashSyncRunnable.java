/*
 * Worker thread job for a launch that carried a user id and token: it sets fromZhongyingYiShang,
 * saves and logs in the user, then messages the handler so that navigation runs on the main
 * thread.
 */
package com.draneza.ecommunity.activity;

/**
 * 手机银行数据存储操作
 * 
 */
class FlashSyncRunnable implements Runnable {

	private final FlashActivity activity;
	private final String userId;
	private final String accessToken;

	FlashSyncRunnable(FlashActivity activity, String userId, String accessToken) {
		super();
		this.activity = activity;
		this.userId = userId;
		this.accessToken = accessToken;
	}

	@Override
	public void run() {
		activity.fromZhongyingYiShang = true;
		activity.saveUserAndToken(userId, accessToken);
		activity.handler.sendEmptyMessage(1010101);
	}
}
