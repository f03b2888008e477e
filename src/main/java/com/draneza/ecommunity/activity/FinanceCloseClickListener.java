/*
 * Close button of the finance web page: it goes back one WebView page when possible and finishes
 * the activity only when no history remains.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * 网上金融关闭按钮点击监听
 * 
 */
class FinanceCloseClickListener implements View.OnClickListener {

	private final EasyBusinessFinanceActivity activity;

	FinanceCloseClickListener(EasyBusinessFinanceActivity activity) {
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
