/*
 * Shows a remote account page in a WebView. initData reads the address from EXTRA_TEXT and the
 * title from EXTRA_TITLE, turns on JavaScript and DOM storage, and installs the activity's own web
 * client and chrome client. It puts a refresh listener on the base error button and then calls
 * loadHomePage. Back presses step through the page history before closing.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.draneza.ecommunity.R;

/**
 * 远程账户页面：地址取 EXTRA_TEXT，标题取 EXTRA_TITLE；主页加载完成后带上用户参数重新加载
 */
public class RemoteAccountActivity extends BaseActivity {

	WebView webView;
	/** 主页地址，加载完成时拼接用户参数 */
	String remoteMainUrl;
	/** 页面要求“reloadAccount”时回到的地址 */
	String homeUrl;
	/** 页面当前标题 */
	String pageTitle2;
	Dialog loadingDialog;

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
		// Both fields start with the same address. Only homeUrl is read by loadHomePage, so
		// changing homeUrl changes where a refresh goes.
		remoteMainUrl = homeUrl = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		pageTitle2 = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		// The fixed fallback title is used when EXTRA_TITLE is missing or empty.
		titleView.setTitle(TextUtils.isEmpty(pageTitle2) ? "网页详情" : pageTitle2);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new RemoteAccountWebViewClient(this));
		webView.setWebChromeClient(new RemoteAccountChromeClient(this));
		getErrorButton().setOnClickListener(new RemoteAccountRefreshListener(this));
		loadHomePage();
	}

	/**
	 * 加载（刷新）主页
	 */
	void loadHomePage() {
		// Each load, including a refresh from the error button, first reports 1002 to the base
		// class through onError and then loads whatever homeUrl holds at that moment.
		onError(1002);
		webView.loadUrl(homeUrl);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
