package com.draneza.ecommunity.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	WebBackClickListener(JiuYiGuaHaoActivity activity) {
		this.activity = activity;
	}

	private final JiuYiGuaHaoActivity activity;

	@Override
	public void onClick(final View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
		else {
			activity.finish();
		}
	}
}
