/*
 * A static logging facade over android.util.Log that stays silent until enabled is set to true.
 * Each level has message-only, tag-plus-message and throwable overloads. Message calls go through
 * printChunked, which splits long text and routes every piece through printLog by LogLevel, while
 * throwable calls go straight to Log. resolveTag replaces missing or empty tags with defaultTag,
 * and e, i and log are short aliases for error, info and debug.
 */
package com.draneza.ecommunity.util;

import android.util.Log;

public class Logger {
	/**
	 * A shared mutable switch read on every call; while it is false, no overload writes anything.
	 */
	public static boolean enabled = false;
	public static String defaultTag = "yucheng.default.log";

	private enum LogLevel {
		DEBUG, INFO, ERROR, VERBOSE, WARN, WTF;
	}

	public static void debug(String msg) {
		debug(null, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			printChunked(LogLevel.DEBUG, resolveTag(tag), msg);
		}
	}

	/**
	 * The first argument becomes the message, not the tag: it is logged under defaultTag together
	 * with the throwable.
	 */
	public static void debug(String tag, Throwable t) {
		debug(null, tag, t);
	}

	public static void debug(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.d(resolveTag(tag), msg, t);
		}
	}

	public static void error(String msg) {
		error(null, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			printChunked(LogLevel.ERROR, resolveTag(tag), msg);
		}

	}

	/**
	 * Logs the throwable with an empty message under defaultTag.
	 */
	public static void error(Throwable t) {
		error(null, "", t);
	}

	/**
	 * Shifts arguments the same way: tag is logged as the message under defaultTag.
	 */
	public static void error(String tag, Throwable t) {
		error(null, tag, t);
	}

	public static void error(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.e(resolveTag(tag), msg, t);
		}

	}

	public static void info(String msg) {
		info(null, msg);
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			printChunked(LogLevel.INFO, resolveTag(tag), msg);
		}

	}

	public static void info(String tag, Throwable t) {
		info(null, tag, t);
	}

	public static void info(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.i(resolveTag(tag), msg, t);
		}
	}

	public static void verbose(String msg) {
		verbose(null, msg);
	}

	public static void verbose(String tag, String msg) {
		if (enabled) {
			printChunked(LogLevel.VERBOSE, resolveTag(tag), msg);
		}

	}

	public static void verbose(String tag, Throwable t) {
		verbose(null, tag, t);
	}

	public static void verbose(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.v(resolveTag(tag), msg, t);
		}

	}

	public static void warn(String msg) {
		warn(null, msg);
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			printChunked(LogLevel.WARN, resolveTag(tag), msg);
		}

	}

	public static void warn(String tag, Throwable t) {
		warn(null, tag, t);
	}

	public static void warn(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.w(resolveTag(tag), msg, t);
		}

	}

	public static void e(String msg) {
		error(msg);
	}

	public static void e(Throwable t) {
		error(t);
	}

	public static void i(String msg) {
		info(msg);
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void wtf(String msg) {
		wtf(null, msg);
	}

	public static void wtf(String tag, String msg) {
		if (enabled) {
			printChunked(LogLevel.WTF, resolveTag(tag), msg);
		}

	}

	public static void wtf(String tag, Throwable t) {
		wtf(null, tag, t);
	}

	public static void wtf(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.wtf(resolveTag(tag), msg, t);
		}

	}

	// 按每段3000个字符分段输出长日志
	private static void printChunked(LogLevel level, String tag, String msg) {

		// Example: a 7000-character message prints as pieces 0–3000, 3000–6000 and 6000–7000,
		// while 3000 characters or fewer print in one call.
		int MAX_CHUNK = 3000;
		int loopTime = 0;
		// Messages that StringUtil reports as empty are dropped without any output.
		if (StringUtil.isEmpty(msg)) {
			return;
		}
		int length = msg.length();
		if (length > MAX_CHUNK) {
			for (int i = 0; i < length;) {
				loopTime += MAX_CHUNK;
				// loopTime is the end index of the next piece, clamped so the last substring stops
				// exactly at the message length.
				if (loopTime > length) {
					loopTime = length;
				}
				printLog(level, tag, msg.substring(i, loopTime));
				i = loopTime;
			}
		} else {
			printLog(level, tag, msg);
		}

	}

	private static String resolveTag(String tag) {
		if (tag == null || "".equals(tag)) {
			tag = defaultTag;
		}
		return tag;
	}

	private static void printLog(LogLevel level, String tag, String msg) {
		// Every LogLevel has a case, so each chunk reaches exactly one Log method.
		switch (level) {
		case DEBUG:
			Log.d(tag, msg);
			break;
		case ERROR:
			Log.e(tag, msg);
			break;
		case INFO:
			Log.i(tag, msg);
			break;
		case VERBOSE:
			Log.v(tag, msg);
			break;
		case WARN:
			Log.w(tag, msg);
			break;
		case WTF:
			Log.wtf(tag, msg);
			break;
		}
	}

}
