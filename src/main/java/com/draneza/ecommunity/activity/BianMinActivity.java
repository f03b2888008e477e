/*
 * Shows the bill-payment web page in a WebView below the title bar. initPage skips the base set-up
 * hooks and does the following in order: finds the WebView; sets the title, the left-button
 * listener and the chrome client; shows the loading view; configures the WebView; exposes this
 * activity to the page's JavaScript as nativeApp; requests an OAuth token through netAction with
 * code 3002; and only then installs the WebViewClient. While the title differs from the default,
 * the back key goes to the page's JavaScript; otherwise it walks web history before closing.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.StringUtil;

import java.util.HashMap;

/**
 * 便民缴费
 */

@SuppressLint("SetJavaScriptEnabled")
public class BianMinActivity extends BaseActivity {

	WebView webView;
	String payUrl;
	boolean pageLoaded = true;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_webview;
		
	}
    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Found before initTitle, which sets the WebView's chrome client.
        webView = (WebView) findViewById(R.id.webView);
        initTitle();
        initWebView();
     }
	/**
	 * 初始化标题栏 .
	 */
	private void initTitle() {
		titleView.setTitle("便民缴费");
		titleView.setLeftClickListener(new BianMinPayClickListener(this));
		webView.setWebChromeClient(new BianMinChromeClient(this));

	}
    /**
     * WebView初始化事件 .
     */
	private void initWebView() {
		// show loading view
		onError(1001);
		webView.getSettings().setJavaScriptEnabled(true); // webview支持js代码
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false); // 不启用缩放工具
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存策略
		webView.getSettings().setAppCacheEnabled(false);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条覆盖在内容外侧
		// On API 17 and later, JavaScript can reach only the methods marked @JavascriptInterface,
		// here nativeCallback.
		webView.addJavascriptInterface(this, "nativeApp"); // 向JS暴露nativeApp接口
		requestToken();
		webView.setWebViewClient(new BianMinWebViewClient(this));
	}


	private void requestToken() {
	    // The token request carries the session's user name and user id, with the platform id as
	    // client_id.
	    HashMap<String,String> map = new HashMap<>();
		map.put("enctyp","");
		map.put("password", "");
		map.put("grant_type", "implicit");
		map.put("user_id",AppSession.getInstance().getUserName());
		map.put("client_secret", "");
		map.put("client_id", AppConfig.PLATFORM_ID);
		map.put("acton", AppSession.getInstance().getUserId());
		netAction.request(3002, AppConfig.OAUTH_TOKEN_URL, map,new BianMinTokenCallback(this));
	}
	/** 关闭网页 */
	final void closeWebView() {
		webView.destroy();
		finish();
	}

	/**
	 * 监听Back键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Keys other than back get the default handling.
			return super.onKeyDown(keyCode, event);
		}
		// The title is compared with the one initTitle sets; when it differs, the page's
		// JavaScript handles back.
		if (!"便民缴费".equals(titleView.titleText.getText().toString())) {
			webView.loadUrl("javascript:commBusiness.nativeAppBack();");
		} else {
			// Walks the web history first; when none is left, it destroys the WebView and closes
			// the page.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.destroy();
				finish();
				return super.onKeyDown(keyCode, event);
			}
		}
		// Returning true consumes the back key in both the JavaScript and the history cases.
		return true;
	}
	@JavascriptInterface
	public void nativeCallback(String eventName, String content) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure here is only printed, so onDestroy still completes.
		try{
			webView.clearCache(true);
			webView.destroy();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
