package com.draneza.ecommunity.activity;

import android.webkit.WebView;

/**
 * 网上金融
 * 
 */
public class EasyBusinessFinanceActivity extends AbstractCartActivity {

	String channelType;

	Object jsBridge;
	WebView webView;

	/**
	 * True until the first finished page has been logged.
	 */
	boolean firstLoad;

	/**
	 * targetUrl is loaded once the tokens arrive.
	 */
	String targetUrl, refreshToken, accessToken;

}
