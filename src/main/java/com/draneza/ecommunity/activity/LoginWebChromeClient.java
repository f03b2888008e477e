/*
 * Chrome client for LoginActivity's WebView. It copies each page title into the title bar in white
 * and drives the progress bar from the load progress.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginWebChromeClient extends WebChromeClient {
	LoginWebChromeClient(LoginActivity activity) {
		this.activity = activity;
	}

	private final LoginActivity activity;

	@Override
	public void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
		activity.titleView.setTitle(title, "#ffffff");
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
