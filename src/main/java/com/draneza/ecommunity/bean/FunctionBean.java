/*
 * Describes one function entry: its code, partner key, names, icon, the entry address, the order
 * list and order detail addresses, and four Y/N flags. There are no setters, so values are only
 * read here. The flags stay strings, and each boolean getter returns true only for exactly "Y";
 * null, lowercase "y" or any other value reads as false.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class FunctionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String key;// 合作方密钥
	private String name;
	private String englishName;
	private String icon;
	private String showUrl;// 入口地址
	private String orderListUrl;
	private String orderDetailUrl;
	private String isLogin;// Y 为需登录
	private String isShop;// Y 为商户
	private String isOrderShow;// Y 为显示订单
	private String isOrderDetail;// Y 为有订单详情

	public String getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getIcon() {
		return icon;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public String getOrderListUrl() {
		return orderListUrl;
	}

	public String getOrderDetailUrl() {
		return orderDetailUrl;
	}

	public boolean getIsLogin() {
		return "Y".equals(isLogin);
	}

	public boolean getIsShop() {
		return "Y".equals(isShop);
	}

	public boolean getIsOrderShow() {
		return "Y".equals(isOrderShow);
	}

	public boolean getIsOrderDetail() {
		return "Y".equals(isOrderDetail);
	}
}
