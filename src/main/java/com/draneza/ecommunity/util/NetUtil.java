/*
 * Reports connectivity by forwarding to NetworkUtil.isNetworkConnected.
 */
package com.draneza.ecommunity.util;

/**
 * 网络状态，见{@link NetworkUtil}
 */
public class NetUtil {

	public static boolean isConnected() {
		return NetworkUtil.isNetworkConnected();
	}
}
