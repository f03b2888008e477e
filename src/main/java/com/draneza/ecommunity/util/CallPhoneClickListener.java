/*
 * Confirm handler of the call-phone dialog. It clears GestureLock.openGestureLock and dials the
 * stored number with every dash removed, so "12-34" is dialed as "1234".
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.view.View;

import com.draneza.ecommunity.bean.GestureLock;

/**
 * 拨打电话确认监听器
 */
class CallPhoneClickListener implements View.OnClickListener {
	private final Context context;

	private final String call;

	CallPhoneClickListener(Context context, String call) {
		super();
		this.context = context;
		this.call = call;
	}

	@Override
	public void onClick(View v) {
		GestureLock.openGestureLock = false;
		ViewUtil.callPhone(context, call.replace("-", ""));
	}

}
