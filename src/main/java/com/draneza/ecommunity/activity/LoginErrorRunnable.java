/*
 * UI-thread task that LoginRunnable posts when login throws an exception. It clears the whole
 * AppSession and shows a failure toast.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.DialogUtil;

// 登录失败
class LoginErrorRunnable implements Runnable {
	LoginErrorRunnable(LoginRunnable loginRunnable) {
		owner = loginRunnable;
	}

	private final LoginRunnable owner;

	@Override
	public void run() {
		AppSession.getInstance().clear();
		DialogUtil.showToast("登陆失败，请稍后再试");
	}
}
