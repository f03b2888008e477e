/*
 * Singleton front end the app uses to drive the push service. Building it sets up GoPushManager
 * and copies its start, heartbeat and stop action strings; later calls send broadcasts with those
 * actions to GoPushReceiver. Start and stop first reset the saved client state to an empty string,
 * and start and resume also start the AlarmScheduler checks.
 */
package com.draneza.gopushlibrary.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.utils.Logger;

/**
 * 管理SDK的代理类
 */
public class GoPushManage {
	private static final String TAG = "GoPushManage";
	/**
	 * 实例对象
	 */
	public static GoPushManage goPushManage = null;

	/**
	 * Set only by the first getInstance call; contexts passed to later calls are ignored.
	 */
	public static Context context;

	/**
	 * 启动服务的Action
	 */
	public static String ACTION_START_SERVICE = null;

	/**
	 * 接收查询消息推送服务是否运行
	 */
	public static String ACTION_CHECK_SERVICE = null;

	/**
	 * 停止服务的Action
	 */
	public static String ACTION_STOP_SERVICE = null;

	/**
	 * 启动消息推送服务的意图
	 */
	private Intent startIntent;

	/**
	 * 停止消息推送服务的意图
	 */
	private Intent stopIntent;
	/**
	 * 服务绑定监听
	 */
	public ServiceConnection connection ;

	private GoPushManage(Context context) {
		GoPushManage.context = context;
		// GoPushReceiver listens for GoPushManager's actions
		GoPushManager.getInstance(context);
		// The three action fields stay null until the first getInstance call fills them in.
		GoPushManage.ACTION_START_SERVICE = GoPushManager.startAction;
		GoPushManage.ACTION_CHECK_SERVICE = GoPushManager.heartbeatAction;
		GoPushManage.ACTION_STOP_SERVICE = GoPushManager.stopAction;
	}

	/**
	 * 单例模式获取对象
	 * 
	 * @return
	 */
	public static synchronized GoPushManage getInstance(Context context) {
		// The method is synchronized, so concurrent first calls still build just one instance.
		if (goPushManage == null) {
			goPushManage = new GoPushManage(context);
		}else{
			Logger.i(TAG, "goPushManage单例已存在");
		}
		return goPushManage;
	}
	
	/**
	 * 用于APP在前台运行的时候调用接口进行消息推送服务重启
	 */
	public void resumePushService(String userId){
		//查询定时任务，如果定时没有定时任务则开启定时任务以便检测服务的存活性
		AlarmScheduler.getInstance(context).start();
		startIntent = new Intent(context, GoPushReceiver.class);
		startIntent.setAction(ACTION_START_SERVICE);
		// The user id travels to GoPushReceiver as the "userId" extra.
		startIntent.putExtra("userId", userId);
		context.sendBroadcast(startIntent);
	}
	
	/**
	 * 是否打开Log日志
	 * @param isDebug
	 */
	public void setDebugMode(boolean isDebug) {
		if(isDebug){//打开Log日志
			Logger.sIsLogEnabled = true;
		}else{//关闭日志
			Logger.sIsLogEnabled = false;
		}
	}
	
	/**
	 * 开启推送服务
	 * 
	 * @param userId
	 */
	public void startPushService(String userId) {
		// 重置服务启动状态
		ClientLoader.writeClientState(context, "");
		// Unlike a plain resume, the saved state, which may hold "-s" from a server disconnect, is
		// cleared first.
		resumePushService(userId);
	}
	/**
	 * 停止服务
	 */
	public void stopPushService(){
		// 重置服务启动状态
		ClientLoader.writeClientState(context, "");
		// 取消查询定时任务
		AlarmScheduler.getInstance(context).stop();
		// The alarm checks are cancelled before the stop broadcast goes out.
		stopIntent = new Intent(context, GoPushReceiver.class);
		stopIntent.setAction(ACTION_STOP_SERVICE);
		context.sendBroadcast(stopIntent);
	}
}
