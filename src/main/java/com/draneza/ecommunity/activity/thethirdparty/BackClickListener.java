/*
 * Title-bar back handler for GateControlSystemActivity that follows the same rule as its
 * onBackPressed. It steps back through the WebView history while there is history, and otherwise
 * closes the activity.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {

		if (activity.webView.canGoBack()) {
			activity.webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			activity.finish();
		}

	}

	final GateControlSystemActivity activity;

	BackClickListener(GateControlSystemActivity gatecontrolsystemactivity) {
		activity = gatecontrolsystemactivity;
	}

}
