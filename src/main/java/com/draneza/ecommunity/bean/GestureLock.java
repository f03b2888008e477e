/*
 * Static helpers that keep the gesture-lock password and the login user name in app preferences
 * under fixed keys.
 */
package com.draneza.ecommunity.bean;

import android.text.TextUtils;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.crypto.Encryptor;

public class GestureLock {
	/**
	 * Public static flag shared by the whole process; it is true until some caller changes it.
	 */
	public static boolean openGestureLock = true;

	public static String getGestureLockPwd() {
		String pwd = PrefsUtil.getString2(MyApplication.getInstance(), "gestureLockPwd", "");
		return pwd;
	}

	public static void setGestureLockPwd(String pwd) {
		String enStr = pwd;
		// Null or empty input is stored as given; any other value is stored as the Encryptor
		// output rather than the plain text.
		if (!TextUtils.isEmpty(pwd)) {
			enStr = new Encryptor().encrypt(pwd.getBytes());
		}
		PrefsUtil.putString(MyApplication.getInstance(), "gestureLockPwd", enStr);
	}
	
	public static String getLoginUserName() {
		String pwd = PrefsUtil.getString2(MyApplication.getInstance(), "loginUserName", "");
		return pwd;
	}

	public static void setLoginUserName(String pwd) {
		// Stored as given, without the encryption the password gets.
		PrefsUtil.putString(MyApplication.getInstance(), "loginUserName", pwd);
	}

}
