/*
 * Entry point the host app uses to start and stop the push service. The constructor builds three
 * broadcast actions of the form package name, dot, suffix, and stores them with the context in
 * static fields that AlarmScheduler reads. start and stop each write an empty client state through
 * ClientLoader, then start or cancel the heartbeat alarm and send an explicit broadcast to
 * GoPushReceiver. start also attaches the user id under the extra userId.
 */
package com.draneza.gopushlibrary.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.utils.ActionSuffixes;
import com.draneza.gopushlibrary.utils.LogUtils;

public class GoPushManager {
	private static final String LOG_TAG = "GoPushManage";
	public static GoPushManager instance = null;
	public static Context appContext;
	public ServiceConnection serviceConnection;
	private Intent stopIntent;
	private Intent startIntent;
	
	public static String startAction = null;  //开启广播标识
	public static String heartbeatAction = null; //心跳
	public static String stopAction = null;  //停止广播标识
	
	/** 单例模式，创建goPushManager实例 */
	public static synchronized GoPushManager getInstance(Context appContext) {
		if(instance == null){
			instance = new GoPushManager(appContext);
		}else{
			LogUtils.info(LOG_TAG, "goPushManage单例已存在");
		}
		return instance;
	}

	/**
	 * 单例模式
	 */
	private GoPushManager(Context context){
		appContext = context;
		startAction = appContext.getPackageName()+
		"."+ActionSuffixes.START;
		
		heartbeatAction = appContext.getPackageName()+
		"."+ActionSuffixes.HEARTBEAT;
		
		stopAction = appContext.getPackageName()+
		"."+ActionSuffixes.STOP;
		
	}
	
	/**
	 * 用户开启推送服务
	 */
	public void start(String userId) {
		ClientLoader.writeClientState(GoPushManager.appContext, "");
		sendStartBroadcast(userId);
	}

	/**
	 * 发送开启push的广播
	 */
	public void sendStartBroadcast(String userId) {
		// The alarm starts before the start broadcast, and it needs heartbeatAction, which the
		// constructor has already set.
		AlarmScheduler.getInstance(appContext).start();
		startIntent = new Intent(GoPushManager.appContext, GoPushReceiver.class);
		startIntent.setAction(startAction);
		startIntent.putExtra("userId", userId);
		appContext.sendBroadcast(startIntent);
	}

	/**
	 * 用户发送停止push的广播 只是客户端发送停止广播
	 */
	public void stop() {
		ClientLoader.writeClientState(GoPushManager.appContext, "");
		AlarmScheduler.getInstance(appContext).stop();
		stopIntent = new Intent(GoPushManager.appContext, GoPushReceiver.class);
		stopIntent.setAction(stopAction);
		appContext.sendBroadcast(stopIntent);
	}
	/**
	 * 用户主动开启或关闭日志
	 */
	public void setLogEnabled(boolean enabled) {
		// Switches every LogUtils level at once, whatever LogUtils.level is.
		if(enabled) {
			LogUtils.enabled = true;
		}else {
			LogUtils.enabled = false;
		}
	}
}
