/*
 * Runnable that loads the fixed login page URL into LoginActivity's WebView when it runs.
 */
package com.draneza.ecommunity.activity;

class LoadLoginPageRunnable implements Runnable {
	LoadLoginPageRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	private final LoginActivity activity;

	@Override
	public void run() {
		activity.webView.loadUrl("http://open.example/platform/#/app/login/");
	}
}
