/*
 * Reads and writes single String, int, long, float and boolean values in one private
 * SharedPreferences file named by prefName. Every write opens a fresh editor, stores one key and
 * commits synchronously, returning commit's success flag. Every read looks the key up with a
 * default. The short overloads supply fixed defaults, and the numbered or OrDefault variants
 * forward to the three-argument getters.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对SharedPreferences运行时通用值的读写封装
 */
public class PrefsUtil {
	/**
	 * Public and non-final: assigning it sends all later reads and writes to a different
	 * preferences file, while values already stored stay in the old one.
	 */
	public static String prefName = "eCommunity";

	/**
	 * 向文件中写入String的数据
	 * 
	 * @return 写入成功返回true，失败返回false
	 */
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putString(key, value);
		// commit writes to disk on the calling thread before it returns, so a caller on the main
		// thread waits for the file write.
		return edit.commit();
	}

	/**
	 * Each call fetches the preferences and starts a new editor, so several puts become several
	 * separate commits rather than one batch.
	 */
	private static SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return sp.edit();
	}

	/**
	 * 通过key从文件中取String类型的值 (默认为null)
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	/**
	 * 通过key从文件中取String类型的值 (默认值可自定义)
	 * 
	 * @param defValue
	 *            默认值
	 * @return 若调用者提供的defValue不为null，则返回值一定不为null。
	 */
	public static String getString(Context context, String key,
			String defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException if the key holds a value of another type; a
		// missing key yields defValue.
		return sp.getString(key, defValue);
	}

	/**
	 * Same result as the three-argument getString.
	 */
	public static String getString2(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static String getStringOrDefault(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static String getString3(Context context, String key) {
		return getString(context, key);
	}

	/**
	 * 向文件中写入Int类型的数据
	 * 
	 * @return 写入成功返回true，失败返回false
	 */
	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putInt(key, value);
		return edit.commit();
	}

	/**
	 * 通过key从文件中取Int类型的值(默认为-1)
	 */
	public static  int getInt(Context context, String key) {
		// A missing key reads as -1, which cannot be told apart from a stored -1; getLong and
		// getFloat behave the same way.
		return getInt(context, key, -1);
	}

	/**
	 * 通过key从文件中取Int类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public static  int getInt(Context context, String key, int defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	/**
	 * 向文件中写入Long类型的数据
	 * 
	 * @return 写入成功返回true，失败返回false
	 */
	public static boolean putLong(Context context, String key, long value) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putLong(key, value);
		return edit.commit();
	}

	/**
	 * 通过key从文件中取Long类型的值(默认为-1)
	 */
	public static long getLong(Context context, String key) {
		return getLong(context, key, -1);
	}

	/**
	 * 通过key从文件中取Long类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return sp.getLong(key, defValue);
	}

	public static long getLong3(Context context, String key, long defValue) {
		return getLong(context, key, defValue);
	}

	/**
	 * 向文件中写入Float类型的数据
	 * 
	 * @return 写入成功返回true，失败返回false
	 */
	public static boolean putFloat(Context context, String key, float value) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putFloat(key, value);
		return edit.commit();
	}

	/**
	 * 通过key从文件中取Float类型的值(默认为-1)
	 */
	public static  float getFloat(Context context, String key) {
		return getFloat(context, key, -1);
	}

	/**
	 * 通过key从文件中取Float类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public static  float getFloat(Context context, String key, float defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return sp.getFloat(key, defValue);
	}

	/**
	 * 向文件中写入Boolean类型的数据
	 * 
	 * @return 写入成功返回true，失败返回false
	 */
	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putBoolean(key, value);
		return edit.commit();
	}

	/**
	 * 通过key从文件中取Boolean类型的值(默认为false)
	 */
	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false, so a stored false and an absent key look alike.
		return getBoolean(context, key, false);
	}

	/**
	 * 通过key从文件中取Boolean类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static boolean getBoolean3(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}
}
