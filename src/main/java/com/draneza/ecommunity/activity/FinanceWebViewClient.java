/*
 * Controls the WebView of EasyBusinessFinanceActivity. Each finished page passes 1002 to onError,
 * and only the first one logs an access code: 205 for the isGoAbroadFinancial channel and 201
 * otherwise. shouldOverrideUrlLoading always returns true, so every link is handled here. The
 * isGoAbroadFinancial channel gets special bindcard, goback and login handling and the app_afs
 * JavaScript name, and other channels get app_ezdb. SSL errors cancel the load.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.Action;

import java.util.HashMap;

/**
 * 网上金融页面重写
 * 
 */
class FinanceWebViewClient extends WebViewClient {

	private final EasyBusinessFinanceActivity activity;

	FinanceWebViewClient(EasyBusinessFinanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.onError(1002);
		if (activity.firstLoad) {
			if ("isGoAbroadFinancial".equals(activity.channelType)) {
				Action.logAccess(activity, "205");
			} else {
				Action.logAccess(activity, "201");
			}
			activity.firstLoad = false;
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书校验失败时不继续加载
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("isGoAbroadFinancial".equals(activity.channelType)) {
			// bindcard.html is not loaded in this view: a card management URL with client id, user
			// id, access token and device type as query parameters opens in a new WebViewActivity,
			// and this load stops.
			if (url.endsWith("bindcard.html")) {
				// 绑卡
				HashMap<String, String> pairs = new HashMap<String, String>();
				pairs.put("clientid", AppConfig.CLIENT_ID);
				pairs.put("userid",
						AppSession.getInstance().getUserId());
				pairs.put("accesstoken",
						AppSession.getInstance().getAccessToken());
				pairs.put("devicetype", "1");
				url = "https://open.bank.example/wap/cardmange.php"
						+ TextFormatUtil.buildQueryString(pairs);
				Bundle bundle = new Bundle();
				bundle.putString(Intent.EXTRA_TITLE,
						activity.getString(R.string.myBankCard));
				bundle.putString(Intent.EXTRA_TEXT, url);
				ActivityNavigator.startActivityWithExtras(activity, WebViewActivity.class,
						bundle);
				view.stopLoading();
				return true;
			}
			// goback.html finishes the activity and still reaches loadUrl below, and login.html
			// returns without loading. Any other URL gets the channel appended, so "a.html"
			// becomes "a.html?channel=android".
			if (url.endsWith("goback.html")) {
				activity.finish();
			} else if (url.endsWith("login.html")) {
				return true;
			} else {
				url += "?channel=android";
			}
			activity.webView.addJavascriptInterface(activity.jsBridge,
					"app_afs");
		} else {
			activity.webView.addJavascriptInterface(activity.jsBridge,
					"app_ezdb");
		}
		view.loadUrl(url);
		return true;
	}
}
