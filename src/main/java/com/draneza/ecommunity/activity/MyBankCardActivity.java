/*
 * Loads the bank card management page in a web view with JavaScript and DOM storage on, passing
 * session identifiers in the query string. Back steps through web history before closing the
 * screen.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.TextFormatUtil;

import java.util.HashMap;

/**
 * 我的银行卡：网银的银行卡管理页面
 */
public class MyBankCardActivity extends BaseActivity {

	WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webView);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.myBankCard));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new MyBankCardWebViewClient(this));
		// 页面加载完成前显示加载中
		onError(1001);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientid", AppConfig.CLIENT_ID);
		// userid takes the session's user name and accesstoken its user id, exactly as these
		// getters are paired here.
		params.put("userid", AppSession.getInstance().getUserName());
		params.put("accesstoken", AppSession.getInstance().getUserId());
		params.put("devicetype", "1");
		// TextFormatUtil.buildQueryString turns the map into the query appended to the page
		// address.
		webView.loadUrl("https://cards.example/wap/cardmange.php" + TextFormatUtil.buildQueryString(params));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * 页面调用的本地接口（MyBankCardNoopRunnable持有）
	 */
	class WebInterface {
	}
}
