/*
 * Schedules a repeating alarm that wakes the device and broadcasts the heartbeat action to
 * GoPushReceiver every 30 seconds, and cancels it again. The PendingIntent is built once in the
 * constructor and reused by start and stop, so both refer to the same alarm. The action is read
 * from GoPushManager.heartbeatAction when the singleton is first created.
 * GoPushManager.getInstance must therefore have run before that, or the intent carries a null
 * action.
 */
package com.draneza.gopushlibrary.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.draneza.gopushlibrary.utils.LogUtils;

public class AlarmScheduler {
	private static final String LOG_TAG = "GoPush_MyAlarmManager";
	private static AlarmScheduler instance = null;

	private Intent checkIntent;
	private PendingIntent checkPendingIntent;
	/**
	 * 30,000 ms between heartbeat broadcasts.
	 */
	private final int intervalMillis = 1000 * 30;
	private AlarmManager alarmManager;

	/** 单例模式，创建AlarmScheduler实例 */
	public static synchronized AlarmScheduler getInstance(Context context) {
		if(instance == null){
			instance = new AlarmScheduler(context);
		}else{
			LogUtils.info(LOG_TAG, "MyAlarmManager单例已存在");
		}
		return instance;
	}
	
	/** 单例模式，创建AlarmScheduler实例 */
	private AlarmScheduler(Context context) {
		// 获取系统service
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// 定时发送的心跳检查广播
		checkIntent = new Intent(context, GoPushReceiver.class);
		checkIntent.setAction(GoPushManager.heartbeatAction);   //心跳
		// Request code 0 with this same intent gives an equal PendingIntent each time, which lets
		// cancel in stop match the alarm set in start.
		checkPendingIntent = PendingIntent.getBroadcast(context, 0, checkIntent,
				PendingIntent.FLAG_IMMUTABLE);
		
	}

	/**
	 * 开启定时任务
	 */
	public void start() {
		long triggerAtTime = SystemClock.elapsedRealtime(); // 系统启动到目前的时间
		LogUtils.info(LOG_TAG,"startAManager==>打开定时检查服务启动的任务。");
		// The first trigger is the current elapsed time, so a heartbeat fires at once and then
		// every intervalMillis. Since API 19 the system may batch repeating alarms, so the
		// interval is not exact.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				triggerAtTime, intervalMillis, checkPendingIntent);
	}

	/**
	 * 关闭定时任务
	 */
	public void stop() {
		if(instance != null) {
			LogUtils.info(LOG_TAG,"startAManager==>取消定时检查服务启动的任务。");
			alarmManager.cancel(checkPendingIntent);
		}
	}
}
