/*
 * Web view client for LoginActivity that toggles the activity's progress bar on page start and
 * finish.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the login pages inside the WebView and shows the progress bar while a page loads;
 * LoginWebChromeClient fills in the progress and the title.
 */
class LoginWebViewClient extends WebViewClient {
	LoginWebViewClient(LoginActivity activity) {
		this.activity = activity;
	}

	private final LoginActivity activity;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Visibility follows page events only, so each new page or redirect shows the bar again
		// until its finish event hides it.
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
