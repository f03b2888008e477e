/*
 * Sends error messages to the Android log under the "OkHttp" tag, but only while the static debug
 * flag is true.
 */
package com.draneza.ecommunity.util.net.okhttp.utils;

import android.util.Log;

public class L
{
	private static boolean debug = false;//是否是开发模式
	/**
	 * 错误日志信息
	 * 
	 * @param msg
	 */
	public static void e(String msg)
	{
		if (debug)
		{
			Log.e("OkHttp", msg);
		}
	}
}
