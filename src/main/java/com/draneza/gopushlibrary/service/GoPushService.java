/*
 * Android service that owns the single static GoPushClient and ClientDefinition, acts as the
 * client's MessageListener, and turns its callbacks into broadcasts limited to this app's package.
 * onCreate loads the definition, builds the action names from the package name and registers
 * MyReceiver. Each onStartCommand runs handleStartIntent, which may start a StartPushThread to
 * connect. The client's onStart and onStop start and stop a repeating heartbeat alarm; MyReceiver
 * turns those alarm broadcasts into "h" writes on the socket, and it disconnects or schedules a
 * reconnect when connectivity changes.
 */
package com.draneza.gopushlibrary.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.draneza.gopushlibrary.listener.MessageListener;
import com.draneza.gopushlibrary.client.definition.ClientDefinition;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.message.MessageGroup;
import com.draneza.gopushlibrary.message.PushMessage;
import com.draneza.gopushlibrary.utils.IoUtils;
import com.draneza.gopushlibrary.utils.LogUtils;
import com.draneza.gopushlibrary.utils.StringUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoPushService extends Service implements MessageListener {

	/** 日志标记常量 */
	public static final String TAG = "GoPushService";
	/** 推送服务执行线程 */
	public Thread thread = null;
	/** 底层推送客户端部件 */
	public static GoPushClient client = null;
	/** intent中用户Id的key */
	public final String userIdKey = "userId";
	/** 推送客户端定义组件 */
	public static ClientDefinition definition = new ClientDefinition();
	/** 心跳间隔(毫秒) */
	private static long heartbeatInterval = 30 * 1000;
	/**
	 * These stay null until initClient sets them to the package name plus a suffix, so package "p"
	 * gives "p.intent.HEARTBEAT"; they can't be used before onCreate.
	 */
	public static String heartbeatAction = null;
	public static String startAction = null;
	public static String stopAction = null;
	public static String onlineAction = null;
	public static String offlineAction = null;
	public static String clearAction = null;
	public static String onlineMsgKey = "online_msg";
	public static String offlineMsgsKey = "offline_msgs";
	/** 心跳及网络监听广播 */
	private MyReceiver receiver;
	/** 定时器 */
	private AlarmManager alarmManager;
	private PendingIntent heartbeatIntent;
	public NotificationManager notificationManager;

	/**
	 * 网络状态变化
	 * 
	 * @param status
	 */
	@Override
	public void onStatus(String status, int action) {
		LogUtils.info(TAG, "onNetWotkChange(..)");
	}

	/**
	 * 连接出现错误
	 * 
	 * @param info
	 */
	@Override
	public void onError2(Throwable error, String info) {
		LogUtils.info(TAG, "onError(..)==>连接出错:" + error.getMessage());
	}

	/**
	 * 连接到推送服务器，开启心跳
	 */
	@Override
	public void onStart() {
		LogUtils.info(TAG, "onOpen()");
		LogUtils.info(TAG, "onOpen()==>startThread的任务完成!");

		// Clearing thread lets the next startPushThread start a fresh StartPushThread; onStop
		// clears it too.
		thread = null;
		startHeartbeat();
	}

	/**
	 * 断开连接，停止心跳
	 */
	@Override
	public void onStop() {
		LogUtils.info(TAG, "onClose()");
		thread = null;
		stopHeartbeat();
	}

	/**
	 * 接受在线消息
	 * 
	 * @param message
	 */
	@Override
	public void onMessage(PushMessage message) {
		LogUtils.info(TAG, "onOnlineMessage(.)==>接受在线消息");
		Intent intent = new Intent();
		intent.setAction(onlineAction);
		intent.setPackage(getPackageName());
		intent.putExtra(onlineMsgKey, message);
		sendBroadcast(intent);
	}

	/**
	 * Each map key becomes a MessageGroup name; the values must be ArrayList instances, since they
	 * are cast before going into the broadcast extra.
	 */
	@Override
	public void onMessages(Map<String, List<PushMessage>> messages) {
		LogUtils.info(TAG, "onOfflineMessage(.)==>接受离线消息");
		ArrayList<MessageGroup> lists = new ArrayList<MessageGroup>();
		for (Map.Entry<String, List<PushMessage>> entry : messages.entrySet()) {
			MessageGroup messageGroup = new MessageGroup();
			messageGroup.name = entry.getKey();
			messageGroup.messages = (ArrayList<PushMessage>) entry.getValue();
			lists.add(messageGroup);
		}
		Intent intent = new Intent();
		intent.setAction(offlineAction);
		intent.setPackage(getPackageName());
		intent.putExtra(offlineMsgsKey, lists);
		sendBroadcast(intent);
	}

	/**
	 * 当前用户已在其他设备上登录
	 */
	@Override
	public void onComplete() {
		// Stores an empty uid, which handleStartIntent treats as blank, so a later start without a
		// userId extra does not connect.
		ClientLoader.setUidKey(this, "");
		LogUtils.error(TAG, "GoPushService==>" + "当前用户已在其他设备上登录。。。推送服务器连接被断开!");
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.error(TAG, "GoPushService==>onBind()");
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		LogUtils.error(TAG, "GoPushService==>onRebind()");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.error(TAG, "GoPushService==>onUnbind()");
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.error(TAG, "GoPushService==>onStartCommand():startId="
				+ startId);
		handleStartIntent(intent);

		// START_STICKY lets the system recreate the service after killing it and deliver a null
		// intent, which handleStartIntent treats like an intent with no userId.
		return START_STICKY;// 运行内存不足时杀死service，资源空闲状态是再重新创建该service
	}

	@Override
	public void onCreate() {
		LogUtils.error(TAG, "GoPushService==>onCreate()");
		super.onCreate();
		thread = null;

		ClientLoader.initDef(this, definition);

		initClient(this);
	}

	@Override
	public void onDestroy() {
		LogUtils.error(TAG, "GoPushService==>onDestroy()");
		cancelPush();
		super.onDestroy();
	}

	public void initClient(Context context) {
		LogUtils.debug(TAG, "初始化GoPushCli组件==>initGoPushCli()");
		client = new GoPushClient(context, this);
		startAction = context.getPackageName() + ".intent.STARTPUSH";

		heartbeatAction = context.getPackageName() + ".intent.HEARTBEAT";
		stopAction = context.getPackageName() + ".intent.STOPPUSH";
		onlineAction = context.getPackageName() + ".intent.GET_ONLINE_MSG";
		offlineAction = context.getPackageName() + ".intent.GET_OFFLINE_MSG";
		clearAction = context.getPackageName() + ".intent.CLEAR_NOTIFIC_MSG";
		registerReceivers(context);
	}

	/**
	 * 处理启动service带来的intent请求
	 * 
	 * @param intent
	 */
	public void handleStartIntent(Intent intent) {
		// The "-s" state, saved after a session takeover, blocks every connection from this path.
		final String currState = ClientLoader.getClientState(getBaseContext());

		if ("-s".equals(currState)) {
			LogUtils.info(TAG, "onStartCommand()==>用户处于被T状态，需要重新登录");
		} else {
			String currUid = ClientLoader.getUidKey();

			if (null != intent && intent.hasExtra(userIdKey)) {
				String uid = intent.getExtras().getString(userIdKey);

				// A different uid is saved and forces a disconnect and reconnect; the same uid
				// connects only if the client is currently disconnected.
				if (!currUid.equals(uid)) {
					LogUtils.info(TAG, "onStartCommand()==>UID改变,修改配置并重连。");
					updateConfig(uid, null, null, true);
				} else if (client.state == client.stateDisconnected) {
					// 客户端未连接，重新启动推送线程
					startPushThread();
				} else {
					LogUtils.info(TAG, "onStartCommand()==>‘" + uid + "’连接中。。。");
				}

			} else {
				LogUtils.info(TAG, "onStartCommand()==>intent no userId");
				if (!StringUtils.isBlank(currUid)) {
					if (client.state == client.stateDisconnected) {
						LogUtils.info(TAG, "onStartCommand()==>使用currUid='"
								+ currUid + "'连接");
						// 客户端未连接，重新开启推送线程
						startPushThread();
					} else {
						LogUtils.info(TAG, "onStartCommand()==>‘" + currUid
								+ "’连接中。。。");
					}
				} else {
					LogUtils.info(TAG, "onStartCommand()==>currUid为空。。。可能已经被踢下线了");
				}
			}
		}
	}

	/**
	 * 启动心跳服务
	 */
	public void startHeartbeat() {

		// The alarm is created only when none is active; stopHeartbeat clears alarmManager so the
		// next onStart creates it again.
		if (null == alarmManager) {
			alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			Intent heartbeat = new Intent(heartbeatAction);
			heartbeat.setPackage(getPackageName());
			heartbeatIntent = PendingIntent.getBroadcast(this, 0, heartbeat,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			if (!ClientLoader.getHeartBeat().equals("")
					&& ClientLoader.getHeartBeat() != null) {
				// The stored heartbeat is in seconds, so "60" gives 60000 ms; otherwise the static
				// field keeps its last value, initially 30000 ms.
				heartbeatInterval = Long.parseLong(ClientLoader.getHeartBeat())
						* 1000;
				LogUtils.debug(TAG, "开启心跳服务==>startHeart()==>心跳间隔>>>"
						+ ClientLoader.getHeartBeat());
			}
			long triggerAtTime = SystemClock.elapsedRealtime()
					+ heartbeatInterval;
			// The first alarm fires one interval from now; ELAPSED_REALTIME alarms do not wake a
			// sleeping device, and the system may shift inexact repeats.
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
					triggerAtTime, heartbeatInterval, heartbeatIntent);
		} else {
			LogUtils.debug(TAG, "开启心跳服务==>心跳进行中...");
		}
	}

	/**
	 * 停止心跳服务
	 */
	public void stopHeartbeat() {
		if (alarmManager != null) {
			LogUtils.debug(TAG, "关闭心跳服务==>stopHeart()");
			alarmManager.cancel(heartbeatIntent);
			alarmManager = null;
		} else {
			LogUtils.debug(TAG, "关闭心跳服务==>心跳关闭中...");
		}
	}

	/**
	 * 开始推送服务
	 * 
	 */
	public void startPushThread() {
		if (null != client) {
			// The thread field prevents overlapping connect attempts; it is cleared when the
			// client reports onStart or onStop.
			if (null == this.thread) {
				LogUtils.debug(TAG, "启动推送==>startThread任务开始");
				thread = new StartPushThread();
				thread.start();
			} else {
				LogUtils.error(TAG, "启动推送==>startThread正在执行中。。。");
			}
		}
	}

	/**
	 * 注销推送服务
	 * 
	 */
	public void cancelPush() {
		LogUtils.debug(TAG, "注销推送==>nullify()");
		if (null != client) {
			// Disconnect runs first, so the client reports onStop and the heartbeat alarm is
			// cancelled before the receivers are removed.
			client.disconnect();
			unregisterReceivers();
		}
	}

	/**
	 * 更改当前uid
	 * 
	 * @param uid
	 */
	public void updateConfig(String uid, String key, String secret,
			boolean refresh) {
		LogUtils.debug(TAG, "更改当前配置文件的Uid从'" + ClientLoader.getUidKey() + "'==>'"
				+ uid + "'");
		ClientLoader.setUidKey(this, uid);

		if (!StringUtils.isBlank(key)) {
			LogUtils.debug(TAG, "更改当前配置文件的key==>'" + key + "'");

			ClientLoader.setClientKey(this, key);
		}

		if (!StringUtils.isBlank(secret)) {
			LogUtils.debug(TAG, "更改当前配置文件的secret");
			ClientLoader.setClientSecret(this, secret);
		}

		if (null != this && refresh) {
			LogUtils.debug(TAG, "重连推送！");
			// Disconnecting first runs onStop, which clears thread, and it also resets state, so
			// startPushThread proceeds and StartPushThread finds the client disconnected.
			client.disconnect();
			startPushThread();
		}
	}

	/**
	 * 注册心跳广播接收
	 * 
	 * @param context
	 */
	public void registerReceivers(Context context) {
		// Unregistering first keeps repeated initClient calls from registering a second receiver.
		unregisterReceivers();
		if (null == receiver) {
			LogUtils.debug(TAG, "注册广播(心跳，网络监听)");
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(heartbeatAction);
			filter.addAction(startAction);
			filter.addAction(stopAction);
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 注销心跳广播接收
	 */
	public void unregisterReceivers() {
		if (null != receiver) {
			LogUtils.info(TAG, "注销广播(心跳，网络监听)");
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public static void sendClearNotification(Context context) {
		// onlineAction is set only by initClient, so nothing is sent before the service has been
		// created in this process.
		if (onlineAction != null) {

			LogUtils.info(TAG, "onOnlineMessage(.)==>通知客户端需要清理当前通知栏!");
			Intent intent = new Intent();
			intent.setAction(clearAction);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}

	}

	/**
	 * 启动推送线程
	 */
	public class StartPushThread extends Thread {

		@Override
		public void run() {
			// Passes true, so the connect and then the listening loop both run on this thread.
			if (client.state == client.stateDisconnected) {
				LogUtils.error(TAG, "启动推送之前判断，发现未连接，马上开始启动。");
				client.onConnectionChanged(true);
			} else {
				LogUtils.error(TAG, "启动推送之前判断，发现已经连接，取消当次启动。");
			}
		}
	}

	/**
	 * 重连接和心跳广播
	 */
	public class MyReceiver extends BroadcastReceiver {

		/**
		 * disconnectCount counts every connectivity broadcast, not only losses, and is zero only
		 * before the first one arrives.
		 */
		boolean disconnected;
		int disconnectCount = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

				if (intent.getAction().equals(
						ConnectivityManager.CONNECTIVITY_ACTION)) {
					if (intent.getBooleanExtra(
							ConnectivityManager.EXTRA_NO_CONNECTIVITY,
							false)) {
						disconnected = true;
					} else {
						disconnected = false;
					}
				}
				if (disconnected) {
					// 断开网络
					disconnectCount++;
					LogUtils.info(TAG, "网络断开");
					onStatus("网络断开", 0);
					client.disconnect();
				} else {
					// 连接到网络
					LogUtils.info(TAG, "连接到网络");
					// Android delivers this sticky action once on registration; that first
					// broadcast finds the count at zero and causes no reconnect, while later
					// "connected" broadcasts schedule one if the client is disconnected.
					if (disconnectCount != 0) {
						onStatus("连接到网络", 1);
						if (client.state == client.stateDisconnected) {
							client.scheduleReconnect();
						}
					}
					disconnectCount++;
				}
			} else if (startAction.equals(action)) {
				LogUtils.info(TAG, "Start heart");
			} else if (heartbeatAction.equals(action)) {
				// The heartbeat writes "h" on the client's socket; listenForMessages logs the
				// server's "+" reply.
				try {
					// 心跳包
					IoUtils.write(client.writer, "h");
					LogUtils.info(TAG, "【发送】=>心跳包'h'");
				} catch (IOException e) {
					LogUtils.error(TAG, "心跳异常...");
					onError2(e, e.getMessage());
					// Only connection and socket errors lead to a reconnect, and only while the
					// client is marked disconnected.
					if (e instanceof ConnectException
							|| e instanceof SocketException) {
						LogUtils.error(TAG, "心跳异常，准备重连！");
						if (client.state == client.stateDisconnected) {
							client.scheduleReconnect();
						}
					}
				} catch (NullPointerException e2) {
					LogUtils.error(TAG, "心跳异常..." + e2.getMessage());
					onError2(e2, e2.getMessage());
				} catch (Exception e3) {
					LogUtils.error(TAG, "心跳异常..." + e3.getMessage());
					onError2(e3, e3.getMessage());
				}
			} else if (stopAction.equals(action)) {
				LogUtils.info(TAG, "Stop heart");
			}
		}
	}
}
