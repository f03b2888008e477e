/*
 * Holds the fixed client identity, the page and API addresses and the weather keys used across the
 * app, all as compile-time constants. Only the server setting is read at run time: getServer looks
 * up a Java system property on every call, so a value set after startup is seen by the next call.
 */
package com.draneza.ecommunity;

/**
 * 应用配置：客户端标识、开放平台及银行页面地址、天气接口密钥，以及服务器设置
 */
public class AppConfig {

	/**
	 * 服务器设置（Java系统属性），如 http://127.0.0.1:8080 。设置后所有OkHttp请求都发往该服务器，路径和参数不变
	 */
	public static final String SERVER_PROPERTY = "ecommunity.server";

	/** 客户端标识 */
	public static final String CLIENT_ID = "ecommunity-android";
	public static final String CLIENT_SECRET = "ecommunity-secret";
	public static final String PLATFORM_ID = "ecommunity-platform";

	/** 开放平台：令牌、用户查询、用户信息 */
	public static final String OAUTH_TOKEN_URL = "https://open.bank.example/openplatform/oauth/token";
	/**
	 * The openplatform entries are service endpoints, while the ezdb and appserver entries are
	 * pages; several pages carry a fixed channel parameter, and USER_CENTER_URL uses a different
	 * channel value from the card and fund pages.
	 */
	public static final String USER_ID_QUERY_URL = "https://open.bank.example/openplatform/user/queryUserId";
	public static final String FIND_USER_INFO_URL = "https://open.bank.example/openplatform/user/findUserInfo";
	public static final String MOBILE_CODE_URL = "https://open.bank.example/openplatform/sms/mobileCode";
	public static final String USER_CENTER_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/userCenter/index.html?channel=android";

	/** 银行卡与缴费 */
	public static final String BIND_CARD_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/userCenter/bindCard.html?channel=weiXin";
	public static final String CARD_LIST_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/userCenter/cardList.html?channel=weiXin";
	public static final String GET_CARD_NO_URL = "https://open.bank.example/openplatform/card/getCardNo";
	public static final String QUERY_CARD_INFO_URL = "https://open.bank.example/openplatform/card/queryCardInfo";
	public static final String QUERY_CUST_INFO_URL = "https://open.bank.example/openplatform/card/queryCustInfo";
	public static final String PAY_SEND_CHIT_URL = "https://open.bank.example/openplatform/sms/paySendChit";
	public static final String B2C_ORDER_URL = "https://openapi.bank.example/appserver/vpay/html/b2cOrder.html";

	/** 理财页面 */
	public static final String MY_FUNDS_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/product/fund/myFundsList.html?channel=weiXin";
	public static final String TRADING_LIST_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/product/acctDetail/tradingList.html?channel=weiXin";
	public static final String REDEEM_FAIL_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/product/redeemFailList.html?channel=weiXin";
	public static final String MESSAGE_LIST_H5_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/message/messageList.html";
	public static final String HELP_URL = "https://openapi.bank.example/ezdb/mobileHtml/html/help/index.html";
	public static final String RATE_SEARCH_URL = "https://openapi.bank.example/af/rate/rateSearch.do";

	/** 天气接口 */
	public static final String WEATHER_KEY = "weather-app-key";
	public static final String WEATHER_SECRET = "weather-app-secret";

	/**
	 * 服务器设置的值，未设置时为null
	 */
	public static String getServer() {
		String server = System.getProperty(SERVER_PROPERTY);
		// Blank values count as unset: null, empty or whitespace-only all give null, and any other
		// value comes back trimmed, e.g. "  host:8080 " becomes "host:8080".
		return server == null || server.trim().length() == 0 ? null : server.trim();
	}
}
