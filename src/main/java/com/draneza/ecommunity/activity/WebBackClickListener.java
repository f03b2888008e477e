/*
 * Back-button handler shared by JiuYiGuaHaoActivity and TestIBMBusinessActivity. It steps back
 * through the WebView history and closes the activity once there is nothing to go back to.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.webkit.WebView;

class WebBackClickListener implements View.OnClickListener {
	WebBackClickListener(JiuYiGuaHaoActivity activity) {
		this.activity = activity;
	}

	WebBackClickListener(TestIBMBusinessActivity activity) {
		this.activity = activity;
	}

	private final BaseActivity activity;

	@Override
	public void onClick(final View v) {
		// 两个网页界面共用：就医挂号与商城测试页
		WebView webView = activity instanceof JiuYiGuaHaoActivity ? ((JiuYiGuaHaoActivity) activity).webView
				: ((TestIBMBusinessActivity) activity).webView;
		// The constructors accept only those two activity types, so whichever branch of the cast
		// above is taken always matches the stored activity.
		if (webView.canGoBack()) {
			webView.goBack();
		}
		else {
			activity.finish();
		}
	}
}
