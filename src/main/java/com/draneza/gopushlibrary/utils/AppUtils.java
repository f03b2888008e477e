/*
 * Static helpers for the library's Android side. They cover string checks, the client key and
 * secret from manifest meta-data, device id and version lookup, toasts from any thread, and
 * queries on the network, running services and tasks. Failed lookups return a fixed fallback (0,
 * null, Unknown, false) instead of throwing, except where a system service call throws itself.
 * isFastClick keeps one shared static timestamp for every caller.
 */
package com.draneza.gopushlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	private static final String LOG_TAG = "Aidl_GoPushUtil";
	private static long lastClickTime;
	public static final String CLIENT_KEY_NAME = "clientKey";
	public static final String CLIENT_SECRET_NAME = "clientSecret";
	
	public static boolean isEmpty(String param) {
		// True for null, for the empty string and for whitespace-only strings such as two spaces.
		if(param == null || param.length() == 0 || param.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	public static boolean isValidName(String strName){
		Pattern pt = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$");
		Matcher mc = pt.matcher(strName); 
		return mc.matches();
	}
	
	/**
	 * 从Manifest中获取Push Client ID
	 * @param context
	 * @return 返回Push Client ID
	 */
	public static int getClientKey(Context context) {
		int clientKey = 0;
		Bundle bundle = null;
        try {
        	ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
            if(info != null) {
            	bundle = info.metaData;
            }
            if(bundle != null) {
            	// Returns 0 when the package, the meta-data or the key is missing. Bundle.getInt
            	// also yields 0 when the value was not stored as an integer.
            	clientKey = bundle.getInt(CLIENT_KEY_NAME);
            }
        } catch (PackageManager.NameNotFoundException e) { }
		return clientKey;
	}
	
	/**
	 * 从Manifest中获取Push Client Secret
	 * @param context
	 * @return 返回Push Client Secret
	 */
	public static String getClientSecret(Context context) {
		String clientSecret = null;
		Bundle bundle = null;
        try {
        	ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
            if(info != null) {
            	bundle = info.metaData;
            }
            if(bundle != null) {
            	// Bundle.getString gives null for a value that is not a string, such as numeric
            	// meta-data, so the secret must be declared as text.
            	String secret = bundle.getString(CLIENT_SECRET_NAME);
            	if(secret != null) {
            		clientSecret = secret;
            	}
            }
        } catch (PackageManager.NameNotFoundException e) { }
		return clientSecret;
	}
	
	/**
	 * 获得设备ID：
	 * imei
	 * @param context
	 * @return String
	 */
	public static String getDeviceId2(Context context, String value) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			// On success value is replaced, even by null. If getting the service or the id throws,
			// the caller's value comes back unchanged.
			value = tm.getDeviceId();
		} catch(Exception e) {
			LogUtils.error(LOG_TAG, e.getMessage());
		}
		
		return value;
	}
	
	/**
	 * Get the version name from the app's manifest; return 'Unknown' if not found
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;					
		} catch (PackageManager.NameNotFoundException e) {
			version = "Unknown";
		}
		return version;
	}
	
    /**
     * 在新线程中弹出Toast提示用户
     * 
     * @param message
     * @param context
     */
    public static void showToast(String message, Context context) {
		// The new thread only posts to the main looper through ToastRunnable, so this may be
		// called from any thread.
		new Thread(new ToastRunnable(context,message)).start();
    }
    
	/**
	 * 获取网络是否已连接
	 * 
	 * @param context  上下文
	 * @return  true / false
	 */
	public static boolean isNetworkConnected(Context context) {
		
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network counts as not connected.
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null) {
			return netinfo.isConnected();
		}
		else {
			return false;
		}

	}
	
	/**
	 * 检测服务是否在运行 
	 * @param mContext 上下文 
	 * @param className 服务类名 
	 * @return true 启动 false 没启动
	 */
	public static boolean isServiceRunning(Context mContext, String className){
		boolean isRunning = false; 
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE); 
		
		if (!(serviceList.size()>0)) { 
			return false; 
		}
		for (int i=0; i<serviceList.size(); i++) {
			// Compares with the fully qualified class name of each running service. Since API 26,
			// getRunningServices lists only the caller's own services.
			if (className.equals(serviceList.get(i).service.getClassName())) { 
				isRunning = true;
				break; 
			} 
		}
		return isRunning;	
	}
	
	
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();   
	    long timeD = time - lastClickTime;   
	    // A click within 500 ms of the last accepted one returns true and leaves lastClickTime
	    // alone. With an accepted click at 1000, calls at 1300 and 1600 give true then false, and
	    // 1600 becomes the new reference.
	    if ( 0 < timeD && timeD < 500) {      
	        return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}
	
	public static boolean isAppForeground(Context context, String activityName) {
		boolean isForeground = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(100);
		for(ActivityManager.RunningTaskInfo info : runningTasks) {
			// activityName is compared with package names. A task matches only if both its top and
			// base activity belong to that package, and at most 100 tasks are scanned.
			if(info.topActivity.getPackageName().equals(activityName) && info.baseActivity.getPackageName().equals(activityName)) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}
	
	public static boolean isTopActivityIn(Context context, String activityName) {
		boolean isTopActivity = false;
		String activityPackageName;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is checked; an empty task list gives false.
		List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
		if(taskInfo.size() > 0) {
			activityPackageName = taskInfo.get(0).topActivity.getPackageName();
			isTopActivity = activityName.equals(activityPackageName);
		}
		return isTopActivity;
	}
}
