package com.draneza.gopushlibrary.utils;

/**
 * GoPushManager发给GoPushReceiver的广播Action后缀，完整Action为"包名.后缀"
 */
public class ActionSuffixes {
	/** 开启推送服务 */
	public static final String START = "ALARM_START";
	/** 定时检查推送服务 */
	public static final String HEARTBEAT = "ALARM_HEARTBEAT";
	/** 停止推送服务 */
	public static final String STOP = "ALARM_STOP";
}
