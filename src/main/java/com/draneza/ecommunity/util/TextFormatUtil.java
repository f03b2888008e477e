/*
 * Static helpers that turn raw strings into display text. They mask parts of a string with '*',
 * build URL query strings, round amounts, format and parse dates, render HTML and highlight a
 * keyword. They also describe a past timestamp relative to now and hex-encode bytes.
 * formatRelativeTime relies on isOverOneYear to choose between a month-day label and a year label,
 * and several public names just forward to another method.
 */
package com.draneza.ecommunity.util;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {
	/**
	 * Lowercase hex digits indexed by nibble value 0 to 15 in bytesToHex.
	 */
	private static final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/* 保留前四位和后四位，中间用****显示 */
	public static String maskMiddle(String str) {
		if (str == null || "".equals(str)) {
			return str;
		}
		// 当码串少于8位时，不进行转换
		if (str.length() < 8) {
			return str;
		}
		// For inputs of 8 or more characters the output is always 12 characters: the first and
		// last four around exactly four asterisks, so "1234567890" gives "1234****7890".
		int strLength = str.length();
		StringBuffer tmpBuffer = new StringBuffer(str
				.substring(0, 4));
		for (int i = 0; i < 4; i++) {
			tmpBuffer.append("*");
		}
		tmpBuffer.append(str.substring(strLength - 4, strLength));
		return tmpBuffer.toString();
	}
	
	/* 除最后一个字符外全部用*显示 */
	public static String maskExceptLast(String str){
		if (!TextUtils.isEmpty(str)) {
			StringBuilder builder = new StringBuilder();
			// Every character but the last becomes '*', keeping the length: "abcd" gives "***d";
			// null or empty input is returned as is.
			for(int i=0;i<str.length()-1;i++){
				builder.append("*");
			}
			builder.append(str.substring(str.length() - 1, str.length()));
			return builder.toString();
		}else{
			return str;
		}
	}
	
	/* 保留前三位和后四位，中间用*显示（少于8位时不转换） */
	public static String formatPhone(String str) {
		return maskCenter(str);
	}

	public static String maskCenter(String str){
		if(TextUtils.isEmpty(str) || str.length() < 8){
			return str;
		}
		StringBuilder builder = new StringBuilder(str.substring(0,3));
		int length = str.length();
		// The loop runs length - 7 times, so the output keeps the input's length: "abcdefghijk"
		// gives "abc****hijk".
		for (int i = 4; i <= length - 4; i++) {
			builder.append("*");
		}
		builder.append(str.substring(str.length() - 4));
		return builder.toString();
	}

	/** 将参数拼装成查询字符串 */
	public static String buildQueryString(Map<String, ?> params) {
		// A null map is treated as empty and yields an empty string rather than "?".
		if (params == null) {
			params = new HashMap<String, String>();
		}
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// The first pair gets a leading "?" and later pairs "&", in the map's iteration order.
			// Only values are URL-encoded, so {q: "a b"} gives "?q=a+b", and a null value is
			// written as the text null.
			if (result.length() > 0) {
				result.append("&");
			} else {
				result.append("?");
			}
			try {
				if (value == null) {
					result.append(key).append("=").append(value);
				} else {
					result.append(key)
							.append("=")
							.append(URLEncoder.encode(value.toString(), "UTF-8"));
				}
			} catch (Exception e) {
				result.append(key).append("=").append(value);
				e.printStackTrace();
			}
		}

		return result.toString();
	}

	public static String toQueryString(Map<String, ?> params) {
		return buildQueryString(params);
	}

	/* 转换金额格式，四舍五入选择小数点后两位 */
	public static String formatNumber(String amount) {
		return formatAmount(amount);
	}

	public static String formatAmount(String amount) {
		// HALF_UP to two places: "2.345" gives "2.35" and "3" gives "3.00"; non-numeric input
		// makes the BigDecimal constructor throw NumberFormatException.
		return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
	/** 获取当前时间（HH:mm:ss） */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		String formattedString = formatter.format(new Date());
		return formattedString;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String format) {
		SimpleDateFormat formatter;
		try {
			// If the pattern makes the constructor throw, the full date-time pattern is used
			// instead.
			formatter = new SimpleDateFormat(format);
		} catch (Exception e) {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		String formattedString = formatter.format(date);
		return formattedString;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String convertDateFormat(String dateStr,String format){
		try {
			if(!TextUtils.isEmpty(dateStr)&&!TextUtils.isEmpty(format)){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// The input must match "yyyy-MM-dd HH:mm"; empty input, an empty format or a parse
				// failure leave dateStr as returned.
				Date date = sdf.parse(dateStr);
				dateStr = new SimpleDateFormat(format).format(date);
			}
		} catch (ParseException e) {
		}
		return dateStr;
	}

	public static long parseTimeMillis(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// Any failure, including null or text not in "yyyy-MM-dd HH:mm" form, ends in a return
			// of 0.
			return sdf.parse(dateStr).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	

	/** 如果相应的String值不存在或者值为“null”时，返回空字符串 */
	public static String trimToEmpty(String target) {
		if (target == null || "null".equals(target)) {
			return "";
		} else {
			return target.trim();
		}
	}

	public static Spanned decodeHtml(String s) {
		// Decodes twice. The first pass turns escaped entities such as "&lt;b&gt;" into markup
		// text, and the second renders that markup.
		return Html.fromHtml(Html.fromHtml(s).toString());
	}

	public static Spanned formatText(String s) {
		return decodeHtml(s);
	}

	public static SpannableStringBuilder highlightKeyword(String template,
			String keyword, int color) {
		// The highlight starts at the first occurrence of keyword in the formatted text, which can
		// lie in the template's own words. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the
		// span's end take the color too.
		String result = String.format(template, keyword);
		int selStartIndex = result.indexOf(keyword);
		SpannableStringBuilder ss = new SpannableStringBuilder(result);// 创建一个SpannableString对象
		ss.setSpan(new ForegroundColorSpan(color), selStartIndex, selStartIndex + keyword.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return ss;
	}

	/**
	 * 将给定的以“yyyy-MM-dd HH:mm:ss”形式表示的时间转换为以相对时间的形式（例如1分钟前）表示。
	 * 
	 * @return 格式化后的时间
	 */
	public static String formatRelativeTime(String time) {
		if (time == null || "".equals(time)) {
			return "";
		}
		// The input itself is the fallback result: a parse failure, or a time that is not in the
		// past, returns it unchanged.
		String relativeTime = time;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
			return relativeTime;
		}
		Calendar calsTime = Calendar.getInstance();
		calsTime.setTime(date);
		Calendar calsNow = Calendar.getInstance();

		int delta = (int) ((calsNow.getTimeInMillis() - date.getTime()) / 1000);
		if (delta > 0) {
			if (delta <= 3600)// 1小时内
			{
				// Integer division: 150 seconds give "2分钟前", under 60 seconds give "0分钟前", and
				// exactly 3600 still gives "60分钟前".
				relativeTime = (delta / 60) + "分钟前";
			} else if (delta <= 3600 * 24)// 24小时内
			{
				// 7200 seconds give "2小时前"; up to 86400 seconds stays in this branch.
				relativeTime = (delta / 3600) + "小时前";
			} else if (delta <= 3600 * 24 * 7)// 一周内
			{
				// 仅在一周以星期日开始时显示星期几
				if (calsTime.getFirstDayOfWeek() == Calendar.SUNDAY) {
					// getFirstDayOfWeek follows the default locale, so where weeks start on Monday
					// a time from the past week comes back as the raw input.
					switch (calsTime.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.SUNDAY:
						relativeTime = "星期日";
						break;
					case Calendar.MONDAY:
						relativeTime = "星期一";
						break;
					case Calendar.TUESDAY:
						relativeTime = "星期二";
						break;
					case Calendar.WEDNESDAY:
						relativeTime = "星期三";
						break;
					case Calendar.THURSDAY:
						relativeTime = "星期四";
						break;
					case Calendar.FRIDAY:
						relativeTime = "星期五";
						break;
					case Calendar.SATURDAY:
						relativeTime = "星期六";
						break;
					default:
						break;
					}
				}
			} else if (!isOverOneYear(calsTime, calsNow))// 其它，在一年内
			{
				// Calendar.MONTH is zero-based, hence the +1.
				Integer temp = (calsTime.get(Calendar.MONTH) + 1);
				relativeTime = temp.toString() + "月";
				temp = calsTime.get(Calendar.DAY_OF_MONTH);
				relativeTime += temp.toString() + "日";
			} else // 一年外
			{
				Integer temp = calsTime.get(Calendar.YEAR);
				relativeTime = temp.toString() + "年";
			}
		}
		return relativeTime;
	}

	/**
	 * Returns false when calsTime lies after calsNow or fewer than 365 whole days separate them,
	 * and true from 366 days on. At exactly 365 days the result is true when now's month number is
	 * larger, or the month is the same and the day of month is not earlier. Otherwise it is false.
	 */
	public static boolean isOverOneYear(Calendar calsTime, Calendar calsNow) {
		boolean ret = false;
		if (!calsTime.after(calsNow)) {
			long oldMilliSec = calsTime.getTimeInMillis();
			long diffDays = (calsNow.getTimeInMillis() - oldMilliSec)
					/ (60 * 60 * 24 * 1000);
			if (diffDays >= 366) {
				ret = true;
			} else if (diffDays == 365) {
				int diffMonth = calsNow.get(Calendar.MONTH)
						- calsTime.get(Calendar.MONTH);
				if (diffMonth > 0) {
					ret = true;
				} else if (calsNow.get(Calendar.MONTH) == calsTime
						.get(Calendar.MONTH)) {
					// 同个月
					int diffDayOfMonth = calsNow.get(Calendar.DAY_OF_MONTH)
							- calsTime.get(Calendar.DAY_OF_MONTH);
					if (diffDayOfMonth >= 0) {
						ret = true;
					} else {
						ret = false;
					}
				} else {
					ret = false;
				}
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 除首尾字符外用*来表示姓名，比如王小明就表示为王*明
	 * 
	 * @return 姓名，除首尾字符外用*来表示
	 */
	public static String formatName(String name) {
		return maskExceptFirst(name);
	}

	public static String maskExceptFirst(String name) {
		if (!TextUtils.isEmpty(name)) {
			StringBuilder builder = new StringBuilder(name.subSequence(0, 1));
			// Only the first and last characters survive: "王小明" gives "王*明" and "ab" stays "ab";
			// null or empty gives "".
			for (int i = 1; i < name.length() - 1; i++) {
				builder.append("*");
			}
			builder.append(name.substring(name.length() - 1));
			return builder.toString();
		} else {
			return "";
		}
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF maps the signed byte to 0 to 255 before splitting it into nibbles,
			// so -1 becomes "ff" and 10 becomes "0a".
			int v = bytes[j] & 0xFF;
			builder.append(HEX_CHARS[v >>> 4 & 0xf]);
			builder.append(HEX_CHARS[v & 0x0f]);
		}
		return builder.toString();
	}

	/**
	 * 去除字符串中的img标签
	 */
	public static String removeImgTags(String descText) {
		// The HTML is first rendered to plain text; the non-greedy pattern then deletes each
		// "<img...>" run still present in that text.
		String desc = Html.fromHtml(descText).toString();
		Pattern p = null;
		Matcher m = null;
		// 去除img标签
		String regExp_img = "<img(.*?)>";
		p = Pattern.compile(regExp_img);
		m = p.matcher(desc);
		String img = "";
		while (m.find()) {
			img = m.group();
			desc = desc.toString().replace(img, "");
		}
		System.out.println("desc==" + desc);
		return desc;
	}
}
