/*
 * UI-thread task that ends a login attempt: it dismisses the loading dialog, fires the
 * LoginRunnable's callback if one was kept, then closes the login activity.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.DialogUtil;

class LoginFinishRunnable implements Runnable {
	LoginFinishRunnable(LoginRunnable loginRunnable) {
		owner = loginRunnable;
	}

	private final LoginRunnable owner;

	@Override
	public void run() {
		DialogUtil.dismissLoadingDialog();
		// callback stays null when login threw or no apsid was found, so in those cases this only
		// closes the screen.
		if (owner.callback != null) {
			owner.callback.onSuccess();
		}
		owner.activity.finish();
	}
}
