/*
 * Leaves the guide when start is tapped and ignores fast repeated taps. A returning user goes to
 * MainActivity. A first-time user goes to SelectAttentionCommunityActivity with EXTRA_TEXT "2",
 * and isUsed is then stored, so the next tap or launch takes the other branch.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.ViewUtil;

/**
 * 开始按钮点击事件监听器
 * 
 */
class GuideStartClickListener implements View.OnClickListener {

	private final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ViewUtil.isFastClick()) {
			// 进入应用主界面
			if (PrefsUtil.getBoolean(activity, "isUsed", false)) {
				ActivityNavigator.startActivity(activity, MainActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(Intent.EXTRA_TEXT, "2");
				ActivityNavigator.startActivityWithExtras(activity,
						SelectAttentionCommunityActivity.class, bundle);
				PrefsUtil.putBoolean(activity, "isUsed", true);
			}
			// Runs on both branches, before the guide finishes.
			activity.saveCurrentVersion();
			activity.finish();
		}
	}
}
