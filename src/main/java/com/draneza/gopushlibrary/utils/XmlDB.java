/*
 * Stores simple settings in the private SharedPreferences file goPush_Config. getInstance creates
 * a shared instance and opens it, while an object built with the constructor must call open first.
 * While prefs is null, before open or after close, every put is skipped. Every get then returns a
 * fixed fallback (null, 0, false) rather than its defaultValue. Writes use commit, which saves to
 * disk before returning.
 */
package com.draneza.gopushlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * XML数据库
 * 为了方便设置推送服务xml 保存配置
 */

public class XmlDB {
	/** xml文件名 */
	public final static String PREFS_NAME = "goPush_Config";

	private static XmlDB instance;
	
	private Context context;
	
	/**
	 * Public, so callers can bypass the shared instance; an object made here is not stored in
	 * instance.
	 */
	public XmlDB(Context context){
		this.context = context;
	}
	
	/** 单例模式，创建XmlDB实例 */
	public static XmlDB getInstance(Context context){
		if(instance == null){
			instance = new XmlDB(context);
			instance.open();
		}
		return instance;
	}

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor;
	
	public void open() {
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = context.getSharedPreferences(PREFS_NAME, 0);
	}

	public void close() {
		// Clearing the static field makes the next getInstance build and open a fresh object.
		// Callers still holding this one get no-ops and fallbacks.
		instance = null;
		prefs = null;
	}

	public void putString(String key, String value) {
		if (prefs != null) {
			editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	
	public String getString(String key, String defaultValue) {
		return prefs != null ? prefs.getString(key, defaultValue) : null;
	}
	
	/**
	 * Same lookup as getString.
	 */
	public String getStringValue(String key, String defaultValue) {
		return prefs != null ? prefs.getString(key, defaultValue) : null;
	}
	
	public int getInt(String key, int defaultValue) {
		return prefs != null ? prefs.getInt(key, defaultValue) : 0;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs != null ? prefs.getBoolean(key, defaultValue) : false;
	}
	
	public Float getFloat(String key, int defaultValue) {
		// Boxed so a closed store can return null.
		return prefs != null ? Float.valueOf(prefs.getFloat(key, defaultValue)) : null;
	}
	
	public long getLong(String key, long defaultValue) {
		return prefs != null ? prefs.getLong(key, defaultValue) : 0;
	}
	
	public void putInt(String key, int value) {
		if (prefs != null) {
			editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public void putBoolean(String key, boolean value) {
		if (prefs != null) {
			editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}
	
	public void putFloat(String key, Float value) {
		if (prefs != null) {
			editor = prefs.edit();
			editor.putFloat(key, value);
			editor.commit();
		}
	}
	
	public void putLong(String key, long value) {
		if (prefs != null) {
			editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public void remove(String key) {
		if (prefs != null) {
			editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}
	}

	/** free resource manually */
	@Override
	protected void finalize() throws Throwable {
		// Clears the shared instance only if this object is still it.
		if (instance == this) instance.close();
		super.finalize();
	}
}
