/*
 * Shows a web page inside this screen and gives that page a small bridge back to the app. initData
 * sets the title and back handling, then initWebView configures the WebView, registers the
 * "nativeApp" bridge, sends a token request built from the logged-in session, and finally installs
 * JiuYiWebViewClient. The token response goes to TokenCallback, and this class never loads a URL
 * itself. The back key moves through the page history before closing the screen, and onDestroy
 * tears the WebView down after the base class has finished its own cleanup.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;

import java.util.HashMap;

public class JiuYiGuaHaoActivity extends BaseActivity {

	 WebView webView;
	String url;
	boolean pageLoaded = true;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle("就医挂号");
		titleView.setOnBackListener(new WebBackClickListener(this));
		webView=(WebView)findViewById(R.id.webView);
		 initWebView();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The page state is set before any settings or requests, so the base screen starts in this
		// state while the token request is pending.
		setPageState(1001);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);// 适应屏幕
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
		webView.getSettings().setSupportZoom(true);//支持缩放
		// Page scripts reach this object as window.nativeApp, and its only exposed call lets the
		// page close this screen.
		webView.addJavascriptInterface(new NativeAppInterface(), "nativeApp");
		webView.getSettings().setDatabaseEnabled(true);// 开启 database storage API 功能
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webView.getSettings().setDatabasePath(getApplicationContext().getDir("database", 0).getPath());// 设置数据库缓存路径
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// setAllowUniversalAccessFromFileURLs was added in API 16, so older devices skip this
		// call.
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}
		
		// The token request is sent before the WebViewClient is attached, and its result is handed
		// to TokenCallback together with this activity.
		requestToken() ;
		webView.setWebViewClient(new JiuYiWebViewClient(this));
		
	}
	/**
	 * Builds the form for an implicit-grant token request: user_id takes the session user name,
	 * acton takes the session user id, and several fields are sent empty; request code 3002
	 * identifies the call to the shared httpClient.
	 */
	private void requestToken() {
		HashMap<String, String> ad = new HashMap<String, String>();
		ad.put("enctyp", "");
		ad.put("password", "");
		ad.put("grant_type", "implicit");
		ad.put("user_id",  AppSession.getInstance().getUserName());
		ad.put("client_secret","");
		ad.put("client_id", "YOUR_CLIENT_ID");
		ad.put("acton", AppSession.getInstance().getUserId());
		httpClient.request(3002, AppConfig.OAUTH_TOKEN_URL, ad, new TokenCallback(this));
	}
	// ===============================================
		// J a v a S c r i p t
		// ===============================================
	    final class NativeAppInterface {
		    @JavascriptInterface
		    public void closeActivity() {
		        JiuYiGuaHaoActivity.this.finish();
		    }

		    
		}
	    
	    @Override
		protected void onDestroy() {
			super.onDestroy();
			// Cleanup failures are only logged, so an error while clearing the cache or destroying
			// the WebView never interrupts closing the activity.
			try {
				webView.clearCache(true);
				webView.destroy();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	    @Override
		public void onBackPressed() {
			// The back key first walks the WebView history and only finishes the activity once
			// there is no earlier page.
			if(webView.canGoBack()) {
				webView.goBack();
			}else {
				finish();
			}
		}
	    
}
