/*
 * Null-safe string checks: a blank test, normalising to a trimmed or empty string, and an
 * all-digits test.
 */
package com.draneza.gopushlibrary.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类：判断是否为空，去除空白，判断字符串是否由数字组成
 */
public class StringUtils {
	/**
	 * 检查是否为空字符串
	 * @param value String
	 * @return boolean
	 */
	public static boolean isBlank(String value) {
		return ((value == null) || ("".equals(value.trim())));
	}

	/**
	  * 检查是否空字符串，如果是，则返回空字符串（即""），否则返回去除首尾空白的字符串
	  *
	  * @param value String
	  * @return String
	  */
	public static String trimOrEmpty(String value) {
		// The literal text null also maps to the empty string, and whitespace-only input ends
		// empty after trimming. Input with a leading space before null is not equal to it and is
		// trimmed to null.
		return ((value == null || value.equals("null") || value.equals("")) ? "" : value.trim());
	}
	
	/**
	 * 判断字符串是否是数字组成
	 * @param value
	 * @return
	 */
	public static boolean isDigits(String value) {
		// Trims first and requires at least one character, so 42 with surrounding spaces passes
		// while the empty string, -1 and 4.2 fail.
		return (value != null) && (!"".equals(value.trim())) && Pattern.compile("[0-9]*").matcher(value.trim()).matches();
	}

}
