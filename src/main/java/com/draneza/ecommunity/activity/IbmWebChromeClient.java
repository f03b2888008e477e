/*
 * Copies each page title the web view reports into the TestIBMBusinessActivity title bar.
 */
package com.draneza.ecommunity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IbmWebChromeClient extends WebChromeClient {
	final TestIBMBusinessActivity activity;

	IbmWebChromeClient(TestIBMBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setTitle(title);
	}
}
