/*
 * Converts date and time strings between fixed patterns and builds relative-time labels in
 * Chinese. All conversions share static SimpleDateFormat instances in the default locale and time
 * zone. A string that fails to parse yields null, or Unknown in toRelativeTime, instead of an
 * exception. Parsing is lenient by default, so out-of-range fields roll over rather than fail, and
 * only a leading match is read while trailing text is ignored.
 */
package com.draneza.gopushlibrary.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期处理 转换的工具类
 */

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	private final static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	private final static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyMMdd");
	private final static SimpleDateFormat shortDashDateFormat = new SimpleDateFormat("yy-MM-dd");
	private final static SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss");
	private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private final static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	private final static SimpleDateFormat compactDateTimeFormatShort = new SimpleDateFormat("yyMMddHHmmss");
	private final static SimpleDateFormat dottedDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	
	/**
	 * Convert compact date time ("yyMMddHHmmss") into dotted date time ("yyyy.MM.dd HH:mm:ss")
	 * @param compactDateTime String compact date time
	 * @return String dotted date time 
	 */
	public static String compactToDottedDateTime(String compactDateTime) {
		String dottedDateTime = null;
		try {
			// Example: 130822143005 becomes 2013.08.22 14:30:05. The two-digit year is placed
			// within 80 years before and 20 years after the current date.
			Date date = compactDateTimeFormatShort.parse(compactDateTime);
			dottedDateTime = dottedDateTimeFormat.format(date);
		} catch (ParseException e) {
			// do nothing special
		}
		return dottedDateTime;
	}
	
	/**
	 * Convert compact date ("yyyyMMdd") into slash date ("yyyy/MM/dd")
	 * @param compactDate String compact date
	 * @return String slash date
	 */
	public static String compactToSlashDate(String compactDate) {
		String slashDate = null;
		try {
			// Example: 20130822 becomes 2013/08/22.
			Date date = compactDateFormat.parse(compactDate);
			slashDate = slashDateFormat.format(date);
		} catch (ParseException e) {
			// do nothing special
		}
		return slashDate;
	}
	
	/**
	 * Convert short date ("yyMMdd"), e.g. "130822", into short dashed 
	 * date ("yy-MM-dd"), e.g. "13-08-22"
	 * @param shortDate String short date
	 * @return String short dashed date
	 */
	public static String shortToShortDashDate(String shortDate) {
		String shortDashDate = null;
		try {
			Date date = shortDateFormat.parse(shortDate);
			shortDashDate = shortDashDateFormat.format(date);
		} catch (ParseException e) {
			// do nothing special
		}
		return shortDashDate;
	}
	
	/**
	 * Convert compact time ("HHmmss") into time ("HH:mm:ss")
	 * @param compactTime String compact time
	 * @return String time 
	 */
	public static String compactToTime(String compactTime) {
		String time = null;
		try {
			// The parsed Date falls on 1 January 1970, but only its time of day is formatted, so
			// 143005 becomes 14:30:05.
			Date date = compactTimeFormat.parse(compactTime);
			time = timeFormat.format(date);
		} catch (ParseException e) {
			// do nothing special
		}
		return time;
	}
	
	public static Date parseDateTime(String dateTime) {
		Date date = null;
		try {
			// This pattern is yyyy-MM-dd HH:mm:ss, the same one formatDateTime writes, so the two
			// round-trip.
			date = compactDateTimeFormat.parse(dateTime);
		} catch (ParseException e) {
			// do nothing special
		}
		return date;
	}
	
	public static Date parseShortDate(String shortDate) {
		Date date = null;
		try {
			date = shortDateFormat.parse(shortDate);
		} catch (ParseException e) {
			// do nothing special
		}
		return date;
	}
	
	public static String formatDateTime(Date date) {
		return compactDateTimeFormat.format(date);
	}
	
	/**
	 * Get a date string representation relative to the current date/time:
	 * "N分钟前", "N小时前", "昨天", "前天", "N天前" (up to 10 days), otherwise the date ("yyyy-MM-dd").
	 * @param dateTime date time ("yyyy-MM-dd HH:mm:ss") to represent relative to the current date/time
	 * @return String representation of the given date in a relative form, "Unknown" if it cannot be parsed
	 */
	public static String toRelativeTime(String dateTime) {
		String relativeTime;
		Date date = parseDateTime(dateTime);
		
		if(date == null) {
			relativeTime = "Unknown";
		} else {
			relativeTime = "";
			
			Calendar now = Calendar.getInstance();
			// same day ?
			if(dateFormat.format(now.getTime()).equals(dateFormat.format(date))) {
				
				// hours between two dates
				long timeDiffMillis = now.getTimeInMillis() - date.getTime();
				// Whole hours, truncated. A date at 10:00 with now at 12:30 gives 9,000,000 ms,
				// which is 2 and the label 2小时前.
				long hoursBetween = timeDiffMillis / 3600000;
								
				// if less than one hourBetween, show remaining mins
				if(hoursBetween == 0) {
					// Under an hour the label counts whole minutes, at least 1: 25 minutes gives
					// 25分钟前, and 30 seconds gives 1分钟前.
					long minutesAgo = Math.max(timeDiffMillis / 60000, 1); // always at least 1 min
					relativeTime = minutesAgo + "分钟前";
				} else {
					relativeTime = hoursBetween + "小时前";
				}
			}			
			// not today
			else {
				// Adding the zone offset before dividing by 86,400,000 ms turns each value into a
				// local day count, so days change at local midnight. Example: 23:50 yesterday
				// against 00:10 now gives daysAgo 1 and 昨天, though they are 20 minutes apart.
				long dateInMillis = (date.getTime() + now.getTimeZone().getOffset(date.getTime())) / 86400000;
				long nowInMillis = (now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / 86400000;
				int daysAgo = (int) (nowInMillis - dateInMillis);
				
				// Covers a calendar-string mismatch that still lands on the same local day number,
				// using the same hour and minute labels as the same-day branch.
				if(daysAgo == 0) {
					long timeDiffMillis = now.getTimeInMillis() - date.getTime();
					long hoursBetween = timeDiffMillis / 3600000;
					if(hoursBetween == 0) {
						long minutesAgo = Math.max(timeDiffMillis / 60000, 1); // always at least 1 min
						relativeTime = minutesAgo + "分钟前";
					} else {
						relativeTime = hoursBetween + "小时前";
					}
				} else if (daysAgo == 1) {
					relativeTime = "昨天";
				} else if (daysAgo == 2) {
					relativeTime = "前天";
				} else if (daysAgo > 2 && daysAgo <= 10) {
					relativeTime = daysAgo + "天前";
				} else if (daysAgo > 10) {
					// More than 10 days back shows the plain yyyy-MM-dd date. A date on a later
					// day than now leaves daysAgo negative and the result empty.
					relativeTime = dateFormat.format(date);
				}
			}
		}
		return relativeTime;
	}
	
	public static boolean isDateTimeToday(String dateTime) {
		Date date = parseDateTime(dateTime);
		Date now = new Date();
		// Compares the yyyy-MM-dd form of both dates in the local zone; an unparsable string gives
		// false.
		return date != null && dateFormat.format(now).equals(dateFormat.format(date));
	}
	
	public static boolean isShortDateToday(String shortDate) {
		Date date = parseShortDate(shortDate);
		Date now = new Date();
		return date != null && dateFormat.format(now).equals(dateFormat.format(date));
	}
}
