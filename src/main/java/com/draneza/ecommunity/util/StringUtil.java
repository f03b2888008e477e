/*
 * String helpers. The emptiness tests also treat the text "null" as empty. Trimming, HTML, dates
 * and query strings are forwarded to TextFormatUtil and StringUtils. Date-order checks parse both
 * sides to milliseconds. Regex checks cover mobile numbers, email addresses and ID numbers, and
 * the 18-character ID form also has its check character verified.
 */
package com.draneza.ecommunity.util;

import com.draneza.gopushlibrary.utils.StringUtils;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具类：判空、格式转换、日期先后比较，以及手机号、邮箱、身份证号的校验
 */
public class StringUtil {

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** 身份证号：15位数字，或17位数字加一位校验码（数字或X） */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	/** 18位身份证前17位的加权因子及对应的校验码 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK_CODES = "10X98765432";

	/** null、空串以及文本"null"都视为空 */
	public static boolean isEmpty(CharSequence s) {
		// isEmpty("null") is true, while isEmpty(" ") is false because spaces are not trimmed.
		return s == null || s.length() == 0 || "null".equals(s.toString());
	}

	public static boolean isValid(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		return StringUtils.isBlank(s);
	}

	public static boolean isNumeric(String s) {
		return StringUtils.isDigits(s);
	}

	public static String trim(String s) {
		return TextFormatUtil.trimToEmpty(s);
	}

	public static CharSequence fromHtml(String html) {
		return TextFormatUtil.decodeHtml(html);
	}

	/** 列表下拉刷新显示的更新时间 */
	public static String getFreshTime() {
		return TextFormatUtil.getCurrentTime();
	}

	public static String changeFormatDate(String date, String format) {
		return TextFormatUtil.convertDateFormat(date, format);
	}

	public static String encodeParams(Map<String, ?> params) {
		return TextFormatUtil.buildQueryString(params);
	}

	// ===================== 日期比较（格式 yyyy-MM-dd HH:mm） =====================

	/** date早于reference时为true */
	public static boolean isBeforeDate(CharSequence reference, CharSequence date) {
		// reference comes first in the parameters, but compareTime receives date first, so a
		// negative result means date is earlier.
		return compareTime(date, reference) < 0;
	}

	/** date不晚于reference（早于或等于）时为true */
	public static boolean isNotLater(CharSequence reference, CharSequence date) {
		return compareTime(date, reference) <= 0;
	}

	/** 开始时间晚于结束时间时为true */
	public static boolean isTimeRangeInvalid(CharSequence begin, CharSequence end) {
		return compareTime(begin, end) > 0;
	}

	/**
	 * The result is -1, 0 or 1 from direct comparisons, which avoids the overflow that casting a
	 * long difference to int could cause.
	 */
	private static int compareTime(CharSequence first, CharSequence second) {
		long a = TextFormatUtil.parseTimeMillis(String.valueOf(first));
		long b = TextFormatUtil.parseTimeMillis(String.valueOf(second));
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	// ===================== 校验 =====================

	public static boolean isValidPhone(CharSequence phone) {
		// Leading and trailing spaces are ignored. The pattern needs 1, then a digit from 3 to 9,
		// then nine more digits: eleven in total.
		return phone != null && MOBILE.matcher(phone.toString().trim()).matches();
	}

	public static boolean isPhoneNumber(CharSequence phone) {
		return isValidPhone(phone);
	}

	public static boolean isMobilePhone(CharSequence phone) {
		return isValidPhone(phone);
	}

	public static boolean isValidEmail(CharSequence email) {
		return email != null && EMAIL.matcher(email.toString().trim()).matches();
	}

	public static boolean isEmail(CharSequence email) {
		return isValidEmail(email);
	}

	/** 15位只校验数字；18位还校验最后一位校验码 */
	public static boolean isValidIdCard(CharSequence idCard) {
		if (idCard == null || !ID_CARD.matcher(idCard.toString().trim()).matches()) {
			return false;
		}
		// Upper-casing lets a lowercase x match the 'X' check code.
		String id = idCard.toString().trim().toUpperCase();
		if (id.length() == 15) {
			return true;
		}
		// Each of the first 17 digits is multiplied by its weight and summed, and sum % 11 picks
		// the expected character from ID_CHECK_CODES. Example: a sum of 189 gives 189 % 11 = 2, so
		// the last character must be 'X'.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The regex already guarantees that characters 0 to 16 are digits, so charAt(i) - '0'
			// always lies between 0 and 9.
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}

	public static boolean isIdCardNumber(CharSequence idCard) {
		return isValidIdCard(idCard);
	}
}
