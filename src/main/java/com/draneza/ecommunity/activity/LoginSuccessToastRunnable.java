/*
 * Shows the login-success toast; TestLoginCallback posts it through runOnUiThread.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.DialogUtil;

class LoginSuccessToastRunnable implements Runnable {
	final TestLoginCallback owner;

	LoginSuccessToastRunnable(TestLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtil.showToast("登录成功了，你可以输入网址去访问你的页面了");
	}
}
