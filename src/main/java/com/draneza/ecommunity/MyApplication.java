/*
 * Application subclass that publishes itself through a static field in onCreate, so the static
 * push and image helpers depend on onCreate having run. It also tracks open screens: activities
 * register with addActivity and removeActivity, and exitApp finishes whatever is still listed.
 */
package com.draneza.ecommunity;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.db.DataBaseFactory;
import com.draneza.gopushlibrary.service.GoPushManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 应用入口：全局Context、打开的界面列表、推送与图片加载
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private static BitmapUtils bitmapUtils;
	private List<Activity> activities = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DataBaseFactory.setApplication(this);
		// 设备标识：首次启动时生成，之后保持不变（访问日志的phoneId）
		if (TextUtils.isEmpty(PrefsUtil.getString(this, "uuid"))) {
			PrefsUtil.putString(this, "uuid", UUID.randomUUID().toString());
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有打开的界面，退出应用
	 */
	public void exitApp() {
		// Iterates over a copy because finishing an activity may lead to removeActivity changing
		// the list during the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 退出登录后以匿名身份接收推送
	 */
	public static void startPush() {
		GoPushManager.getInstance(instance).start("");
	}

	/**
	 * 登录后以用户eid接收推送
	 */
	public static void bindPushAlias(String eid) {
		GoPushManager.getInstance(instance).start(eid);
	}

	public static BitmapUtils getBitmapUtils() {
		// Created on the first request and reused afterwards; it is built from instance, so it
		// must not be requested before onCreate.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(instance);
		}
		return bitmapUtils;
	}
}
