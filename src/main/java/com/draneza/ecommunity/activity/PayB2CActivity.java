/*
 * Hosts a payment web page in a WebView. The URL arrives as the EXTRA_TEXT string and an optional
 * caption as EXTRA_TITLE. JavaScript and DOM storage are enabled, while cross access from file
 * URLs is disabled. The title bar's back action steps through page history before closing the
 * screen.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.StringUtil;

/**
 * 付款ToC
 */
@SuppressLint("SetJavaScriptEnabled")
public class PayB2CActivity extends BaseActivity {
	private WebView webView;
	private String title;
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initViews23() {
		super.initViews23();
		
		webView = (WebView) findViewById(R.id.webView);

	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		// pageTitle holds the URL that is later loaded, not a caption; title falls back to a
		// default caption when empty.
		pageTitle = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		initTitle();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);//启用或禁用WebView 自动保存用户在web 窗体中输入的数据
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		// Both setters exist only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowFileAccessFromFileURLs(false); // 不允许从文件中读取文件
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false); //Android 4.1
		}
		
		
        webView.setWebViewClient(new PayB2CWebViewClient(this));
	        
        
        webView.setWebChromeClient(new PayB2CWebChromeClient(PayB2CActivity.this));
        
        Logger.error("url = "+pageTitle);
        webView.loadUrl(pageTitle);
	}

	private void initTitle() {
		titleView.setTitle(StringUtil.isEmpty(title)? "网页详情" : title);
		titleView.setBackListener(new PayB2CClickListener(this));
	}
	
	/** 监听返回键 */
	final void handleBack() {
		// Back moves through web history only while there is history and the title bar does not
		// show the literal compared here; otherwise the activity finishes.
		if (webView.canGoBack()&&!"快捷支付".equals(titleView.titleText.getText().toString())) {
			webView.goBack();
		}else{
			finish();
		}
	}
	
	
	
}
