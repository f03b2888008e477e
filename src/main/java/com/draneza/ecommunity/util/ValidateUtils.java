/*
 * Static checks that forward unchanged to StringUtil, so the accepted formats and the results for
 * null or empty input are whatever StringUtil decides.
 */
package com.draneza.ecommunity.util;

/**
 * 校验工具：规则都在{@link StringUtil}中
 */
public class ValidateUtils {

	public static boolean isEmptyStr(CharSequence s) {
		return StringUtil.isEmpty(s);
	}

	public static boolean isNum(String s) {
		return StringUtil.isNumeric(s);
	}

	public static boolean validateMobile(CharSequence mobile) {
		return StringUtil.isValidPhone(mobile);
	}

	public static boolean validateEmail(CharSequence email) {
		return StringUtil.isValidEmail(email);
	}

	public static boolean validateIdCard(CharSequence idCard) {
		return StringUtil.isValidIdCard(idCard);
	}

	/** 第一个时间晚于第二个时间时为true */
	public static boolean firstTimeAfterSecondTime(String first, String second) {
		// Returns StringUtil.isTimeRangeInvalid directly; the time format that both strings must
		// use is set there.
		return StringUtil.isTimeRangeInvalid(first, second);
	}
}
