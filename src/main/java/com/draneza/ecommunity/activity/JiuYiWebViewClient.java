/*
 * WebViewClient for JiuYiGuaHaoActivity. It keeps navigation inside the same WebView, notifies the
 * activity when a page finishes, and cancels any load that hits an SSL error.
 */
package com.draneza.ecommunity.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.util.net.Action;

class JiuYiWebViewClient extends WebViewClient {
	JiuYiWebViewClient(JiuYiGuaHaoActivity activity) {
		this.activity = activity;
	}

	private final JiuYiGuaHaoActivity activity;

	// 设置不用系统浏览器打开,直接显示在当前Webview
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		activity.onError(1002);
		// pageLoaded works as a one-shot flag: clearing it here means Action.logAccess runs only
		// once each time the activity sets the flag.
		if (activity.pageLoaded) {
			activity.pageLoaded = false;
			Action.logAccess(activity, "203");
		}
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		// Cancelling stops the page on any certificate error instead of going on with the load.
		handler.cancel();
	}
}
