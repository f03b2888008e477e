/*
 * Chooses the screen that follows the splash and then finishes FlashActivity. A device without
 * isUsed goes to GuideActivity. Otherwise the stored current_version is compared with the
 * installed versionName: an older stored version also opens the guide, and an equal or newer one
 * opens MainActivity with the fromZhongyingYiShang flag.
 */
package com.draneza.ecommunity.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.VersionUtil;

import java.util.TimerTask;

/**
 * 启动后操作
 * 
 */
class FlashNavigationTask extends TimerTask {

	private final FlashActivity activity;

	FlashNavigationTask(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 进入应用主界面
		if (PrefsUtil.getBoolean(activity, "isUsed", false)) {
			PackageManager packageManager = activity.getPackageManager();
			try {
				PackageInfo packInfo = packageManager.getPackageInfo(
						activity.getPackageName(), 0);
				String current_version = PrefsUtil.getString(
						activity, "current_version", "");
				// Versions compare part by part. A stored "1.9" against an installed "1.10"
				// compares below zero, so the guide opens.
				if (VersionUtil.compareVersions(current_version, packInfo.versionName) < 0) {
					// 第一次新版本升级跳转新手引导
					ActivityNavigator.startActivity(activity, GuideActivity.class);
				} else {
					// The flag travels as a boolean extra, so MainActivity learns whether this
					// start came with a user id and token in the launch intent.
					Bundle bundle = new Bundle();
					bundle.putBoolean("fromZhongyingYiShang",
							activity.fromZhongyingYiShang);
					ActivityNavigator.startActivityWithExtras(activity, MainActivity.class,
							bundle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// fist use this app to this version
			ActivityNavigator.startActivity(activity, GuideActivity.class);
		}
		// 结束掉本页面
		activity.finish();
	}
}
