/*
 * Answers connectivity questions using the application's ConnectivityManager, which
 * getConnectivityManager fetches afresh on each call. Most checks scan every NetworkInfo and
 * combine isConnected with isWapNetwork, which recognises WAP access points by their lower-cased
 * extra info. getProxyInfo fills a ProxyInfo from the system default proxy when the active network
 * is mobile. getNetworkTypeCode reduces the active network to a one-character code.
 */
package com.draneza.ecommunity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.draneza.ecommunity.MyApplication;

/**
 * 网络工具类
 */
public class NetworkUtil {
	/**
	 * A plain holder; getProxyInfo sets only host and port, so apnType and apnName keep their
	 * defaults from that path.
	 */
	public static class ProxyInfo {
		public String apnType;

		public String apnName;

		public int port;
		
		public String host;

		ProxyInfo() {
		}

		public String getApnType() {
			return this.apnType;
		}

		public String getApnName() {
			return this.apnName;
		}

		public int getPort() {
			return this.port;
		}

		public String getHost() {
			return this.host;
		}
	}

	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) MyApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	public static void startNetworkMonitor() {
	}

	public static void stopNetworkMonitor() {
	}

	/**
	 * 检查网络连接，包括WIFI和运营商
	 * 
	 * @return 连接是否可用
	 */
	public static boolean isNetworkConnected() {
		NetworkInfo[] infos = getConnectivityManager().getAllNetworkInfo();
		// A null array counts as no connection.
		if (infos != null) {
			
			for (NetworkInfo network : infos) {
					if (network.isConnected()) {
						return true;
					}
			}
		}
		return false;
	}

	/**
	 * 仅仅wap方式上网
	 * 
	 * @return
	 */
	public static boolean isOnlyWapNetworkConnected() {
		NetworkInfo[] infos = getConnectivityManager().getAllNetworkInfo();
		boolean hasWap = false;
		int connectedCount = 0;
		if (infos != null) {
			for (NetworkInfo network : infos) {
				if (network.isConnected()) {
					if (!hasWap) {//未检查wap
						if (isWapNetwork(network)) {
							hasWap = true;
						}
					}
					connectedCount++;
				}
			}
		}

		// True only when exactly one network is connected and it is WAP; for example, WiFi plus a
		// cmwap mobile link gives a count of 2, so the result is false.
		if (hasWap && connectedCount == 1) {
			return true;
		}

		return false;
	}

	/**
	 * wap连接检查
	 * 
	 * @return
	 */
	public static boolean isWapNetworkConnected() {
		NetworkInfo[] infos = getConnectivityManager().getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo network : infos) {
				if (network.isConnected()) {
					if (isWapNetwork(network)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public static boolean isActiveNetworkWap(){
		NetworkInfo network=getConnectivityManager().getActiveNetworkInfo();
		if(network!=null){
			if(network.isConnected()){
				return isWapNetwork(network);
			}
		}
		return false;
	}

	public static boolean isNonWapAvailable(){
		return hasNonWapConnection();
	}

	@SuppressLint("DefaultLocale")
	public static boolean isWapNetwork(NetworkInfo info) {
		if (info != null) {
			try {
				// A missing extra info string throws here and is caught like any other exception,
				// giving false; toLowerCase makes the match ignore case.
				String name = info.getExtraInfo().toLowerCase();
				if ("cmwap".equals(name) || "3gwap".equals(name)
						|| "uniwap".equals(name)) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 是否存在非wap链接
	 * 
	 * @return
	 */
	public static boolean hasNonWapConnection() {
		NetworkInfo[] infos = getConnectivityManager().getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo network : infos) {
				if (network.isConnected()) {
					// Any connected network that isWapNetwork rejects counts, including one whose
					// extra info is missing.
					if (!isWapNetwork(network)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isMobileWapConnected() {

		ConnectivityManager cm = NetworkUtil.getConnectivityManager();
		NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A connected WiFi network decides the answer first, so a WAP mobile link alongside WiFi
		// still reads as false.
		if (wifiNet != null && wifiNet.isConnected()) {
			return false;
		}

		NetworkInfo mobileNet = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNet != null && mobileNet.isConnected() && NetworkUtil.isWapNetwork(mobileNet)) {
			return true;
		}

		return false;
	}

	public static ProxyInfo getProxyInfo() {

		ProxyInfo proxyInfo = new ProxyInfo();
		ConnectivityManager cm = NetworkUtil.getConnectivityManager();
		NetworkInfo mobileNet = cm.getActiveNetworkInfo();
		// For any other active network, or none, host stays null and port stays 0.
		if (mobileNet != null
				&& ConnectivityManager.TYPE_MOBILE == mobileNet.getType()) {

			proxyInfo.host = Proxy.getDefaultHost();

			// An empty host becomes "" and a non-positive port becomes 80; for example, port -1
			// yields 80.
			proxyInfo.host = TextUtils.isEmpty(proxyInfo.host) ? "" : proxyInfo.host;

			proxyInfo.port = Proxy.getDefaultPort();

			proxyInfo.port = proxyInfo.port > 0 ? proxyInfo.port : 80;

		}

		return proxyInfo;
	}
	public static String getNetworkTypeCode(){
		try{
			NetworkInfo info=getConnectivityManager().getActiveNetworkInfo();
			if(info!=null){
				// The codes are "1" for WiFi, "2" for non-WAP mobile and "3" for WAP mobile; any
				// other type, no active network or an exception gives "0".
				if(info.getType()==ConnectivityManager.TYPE_WIFI){
					return "1";
				}else{
					if(info.getType()==ConnectivityManager.TYPE_MOBILE){
						if(isWapNetwork(info)){
							return"3";
						}else{
							return "2";
						}
					}
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
}
