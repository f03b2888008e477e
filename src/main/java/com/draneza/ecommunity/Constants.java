/*
 * Groups the app's fixed codes and keys into nested holder classes, each group in its own numeric
 * range. Request codes are in the 1000s, errors in the 2000s, results in the 3000s, notices in the
 * 4000s, responses in the 5000s and actions in the 6000s. Service codes are in the 7000s but are
 * kept as strings. Preference keys and event names are plain string keys, and TravelMode lists
 * three ways to travel.
 */
package com.draneza.ecommunity;

public class Constants {
	public static class ChannelConfig {
		public static final String defaultChannel = "";
		public static final String appChannel = "ec";
		public static final String channelVersion = "2";
	}

	public static class ErrorCode {
		public final static int errorOne = 2001;
		public final static int errorTwo = 2002;
		public final static int errorThree = 2003;
		public final static int errorFour = 2004;
	}

	public static class ResultCode {
		public final static int resultOk = 3001;
		public final static int resultError = 3002;
	}

	public static class ResponseCode {
		public final static int success = 5001;
		public final static int failure = 5002;
		public final static int  timeout = 5003;
	}

	public static class NoticeCode {
		public final static int noticeOne = 4001;
		public final static int noticeTwo = 4002;
		public final static int noticeThree = 4003;
		public final static int noticeFour = 4004;
		public final static int noticeFive = 4005;
	}

	public static class RequestCode {
		public final static int requestLogin = 1001;
		public final static int requestBinding = 1002;
		public final static int requestPicture = 1003;
	}

	public static class ActionCode {
		public final static int actionFirst = 6001;
		public final static int actionSecond = 6002;
		public final static int actionThird = 6003;
		public final static int actionFourth = 6004;
	}

	/**
	 * Unlike the other code groups these are strings, so compare them with equals, not with ==
	 * against an int.
	 */
	public static class ServiceCode {
		public final static String loginService = "7001";
		public final static String bindingService = "7002";
		public final static String orderService = "7003";
		public final static String paymentService = "7004";
		public final static String logoutService = "7005";
	}

	/**
	 * currentVersion is stored under a snake_case key, so the key does not match the field name
	 * the way the other two do.
	 */
	public static class PreferenceKey {
		public final static String language = "language";
		public final static String secondHandSort = "secondHandSort";
		public final static String currentVersion = "current_version";
	}

	public static class EventName {
		public final static String isActive = "isActive";
		public final static String bottomNavClick = "bottomNavClick";
		public final static String removeAllPage = "removeAllPage";
		public final static String logout = "logout";
		public final static String changeLanguage = "changeLanguage";
		public final static String friendRoundMsg = "friendRoundMsg";
		public final static String applayMicroCredit = "applayMicroCredit";

	}

	/**
	 * The flags are the strings 0, 1 and 2, so a check must compare strings with equals, not
	 * numbers.
	 */
	public static class StatusFlag {
		public final static String flagOff = "0";
		public final static String flagOn = "1";
		public final static String flagPending = "2";
	}
	
	public enum TravelMode {
		BUS, DRIVE, WALK
    }
}
