/*
 * Turns three broadcasts into GoPushService lifecycle calls: start passes the userId extra to the
 * service, heartbeat starts the service again without one, and stop stops it and broadcasts the
 * clear-notification action.
 */
package com.draneza.gopushlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draneza.gopushlibrary.utils.LogUtils;

public class GoPushReceiver extends BroadcastReceiver {

	private static final String TAG = "GoPushReceiver";
	private Intent serviceIntent; // 启动的service

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断收到广播的用途
		if (intent.getAction().equals(GoPushManager.startAction)) {

			LogUtils.debug(TAG, "收到广播==>开启服务");

			serviceIntent = new Intent(context, GoPushService.class);

			String userId = intent.getStringExtra("userId");
			serviceIntent.putExtra("userId", userId);

			context.startService(serviceIntent);

		} else if (intent.getAction().equals(GoPushManager.heartbeatAction)) {

			LogUtils.debug(TAG, "收到广播==>检查服务");

			// Without a userId extra, handleStartIntent connects with the stored uid only if the
			// client is disconnected.
			serviceIntent = new Intent(context, GoPushService.class);
			context.startService(serviceIntent);

		} else {
			if (intent.getAction().equals(GoPushManager.stopAction)) {
				LogUtils.debug(TAG, "收到广播==>关闭服务");

				serviceIntent = new Intent(context, GoPushService.class);
				context.stopService(serviceIntent);
				GoPushService.sendClearNotification(context);
			}
		}
	}
}
