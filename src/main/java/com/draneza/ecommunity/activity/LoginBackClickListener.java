/*
 * Back-button handler for LoginActivity: it steps back through the WebView history while it can,
 * and closes the activity only when there is no page to go back to.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
	LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	private final LoginActivity activity;

	@Override
	public void onClick(final View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
		else {
			activity.finish();
		}
	}
}
