/*
 * Owns one repeating AlarmManager entry that broadcasts the check action to GoPushReceiver, so the
 * push service can be checked and restarted after it is killed. The singleton builds its
 * PendingIntent once, so arming and cancelling always address the same alarm.
 */
package com.draneza.gopushlibrary.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.draneza.gopushlibrary.utils.Logger;

public class MyAlarmManager {
	/** debug. */
	private static final String TAG = "GoPush_MyAlarmManager";
	/**
	 * 单例对象
	 */
	private static MyAlarmManager instance = null;
	/**
	 * 定时器
	 */
	private AlarmManager checkAManager;
	/**
	 * 消息推送服务检测的启动定时器,主要用于服务被强行杀死以后的重启
	 */
	private PendingIntent checkPIntent;
	/**
	 * 运行事件
	 */
	private Intent checkIntent;

	/**
	 * 30 * 1000 = 30000 ms between check broadcasts.
	 */
	private final int timer = 30 * 1000;// 毫秒

	private MyAlarmManager(Context context) {
		checkAManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		checkIntent = new Intent(context, GoPushReceiver.class);
		checkIntent.setAction(GoPushManage.ACTION_CHECK_SERVICE);
		// Request code 0 and a fixed intent give one PendingIntent; FLAG_IMMUTABLE is passed only
		// from API 23, where the constant exists.
		checkPIntent = PendingIntent.getBroadcast(context, 0, checkIntent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
	}

	/**
	 * 单例方法
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized MyAlarmManager getInstance(Context context) {
		if (instance == null) {
			instance = new MyAlarmManager(context);
		} else {
			Logger.i(TAG, "MyAlarmManager单例已存在");
		}
		return instance;
	}

	/**
	 * 取消定时服务
	 */
	public void cancleAlarmService() {
		if (instance != null) {
			Logger.i(TAG, "startAManager==>取消定时检查服务启动的任务。");
			checkAManager.cancel(checkPIntent);
		}
	}

	/**
	 * 检查消息推送服务是否正常，未正常则重启
	 */
	public void chekcAlarmService() {
		// 启动定时器服务
		long firstime = SystemClock.elapsedRealtime();
		Logger.i(TAG, "startAManager==>打开定时检查服务启动的任务。");
		// Uses elapsed time with wakeup and fires first immediately; arming again with the same
		// PendingIntent replaces the existing alarm rather than adding another.
		checkAManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				firstime, timer, checkPIntent); // 每隔timer定时检查
	}
}
