package com.draneza.ecommunity.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final TestIBMBusinessActivity activity;

	WebBackClickListener(TestIBMBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
