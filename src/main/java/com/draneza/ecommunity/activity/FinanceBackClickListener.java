/*
 * Back button of the finance web page: steps back in the WebView history while there is any, and
 * closes EasyBusinessFinanceActivity only from the first page.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * 网上金融返回按钮点击监听
 * 
 */
class FinanceBackClickListener implements View.OnClickListener {

	private final EasyBusinessFinanceActivity activity;

	FinanceBackClickListener(EasyBusinessFinanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
