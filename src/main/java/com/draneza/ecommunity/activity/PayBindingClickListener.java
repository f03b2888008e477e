/*
 * Pay button: opens PayBindingActivity only for a logged-in user with at least one bound room, and
 * PayUnBindingActivity otherwise. Login is checked first, so the bound list is read only for a
 * logged-in session.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 缴费按钮点击监听器
 */
class PayBindingClickListener implements View.OnClickListener {
	private final CommunityContentCanalActivity activity;

	PayBindingClickListener(CommunityContentCanalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppSession.getInstance().isLoggedIn()
				&& AppSession.getInstance().boundRooms.getBoundList().size() != 0) {
			// 登录且已绑定
			ActivityNavigator.startActivity(activity, PayBindingActivity.class);
		} else {
			// 未登录或未绑定
			ActivityNavigator.startActivity(activity, PayUnBindingActivity.class);
		}
	}

}
