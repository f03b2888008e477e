/*
 * Reacts to a test login: success posts LoginSuccessToastRunnable to the UI thread, and a cancel
 * is ignored.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.net.SimpleCallback;

class TestLoginCallback extends SimpleCallback {
	final TestActivity activity;

	TestLoginCallback(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessToastRunnable(this));
	}

	@Override
	public void onCancel() {
	}

}
