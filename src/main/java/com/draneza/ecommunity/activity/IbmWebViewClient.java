/*
 * Drives the TestIBMBusinessActivity web view: it reports the first finished page to the activity
 * once, cancels pages with certificate errors, and turns links containing the activity's login URL
 * into a native login call.
 */
package com.draneza.ecommunity.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.util.DialogUtil;

class IbmWebViewClient extends WebViewClient {
	final TestIBMBusinessActivity activity;

	IbmWebViewClient(TestIBMBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// firstLoad is cleared right after, so onError(1002) runs only for the first finished
		// page.
		if (activity.firstLoad) {
			activity.onError(1002);
			activity.firstLoad = false;
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书有误时不继续加载
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.contains(activity.loginUrl)) {
			DialogUtil.showToast(url);
			Uri uri = Uri.parse(url);
			activity.loginWithCredentials(uri.getQueryParameter(
					"loginName"), uri.getQueryParameter("accessToken"));
		} else {
			view.loadUrl(url);
		}
		// Returning true for every URL means the WebView never navigates on its own; other links
		// are reloaded in this same view.
		return true;
	}
}
