/*
 * Click handler that opens the system wireless settings screen from the given activity.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 没有网络对话框的“设置”监听器：打开系统的网络设置
 */
class OpenNetworkSettingsListener implements View.OnClickListener {

	private final Activity activity;

	OpenNetworkSettingsListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The screen is started from the Activity itself, so the Intent needs no
		// FLAG_ACTIVITY_NEW_TASK.
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
