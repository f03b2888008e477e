/*
 * Gates Android Log output by a global switch and a threshold. A message prints only when enabled
 * is true and level is above that message's own constant.
 */
package com.draneza.gopushlibrary.utils;

import android.util.Log;

public class LogUtils {

	public final static int LEVEL_VERBOSE = 5;
	public final static int LEVEL_DEBUG = 4;
	public final static int LEVEL_INFO = 3;
	public final static int LEVEL_WARN = 2;
	public final static int LEVEL_ERROR = 1;

	public static boolean enabled = true; 
	/**
	 * 6 lets every level through. Setting level to 3 (LEVEL_INFO) keeps only warn and error, and 1
	 * silences everything.
	 */
	public static int level = LEVEL_VERBOSE + 1;

	public static void verbose(String tag, String msg) {
		if (level > LEVEL_VERBOSE && enabled)
			Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (level > LEVEL_DEBUG && enabled)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (level > LEVEL_INFO &&  enabled)
			Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (level > LEVEL_WARN && enabled)
			Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (level > LEVEL_ERROR && enabled) 
			Log.e(tag, msg);
	}
}
