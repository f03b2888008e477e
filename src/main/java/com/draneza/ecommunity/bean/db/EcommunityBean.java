/*
 * Plain entity with public fields and getters for the display values only; id has no accessor.
 */
package com.draneza.ecommunity.bean.db;

/**
 * EcommunityDao 的实体：合作商户及其订单入口。
 */
public class EcommunityBean {

	public int id;
	public String key;// 合作方密钥
	public String shopId;
	public String shopName;
	public String showLocation;
	public String appOrderUrl;// 订单列表地址
	public String appOrderManageurl;// 订单管理地址
	public String isShowOrder;// 0 为显示订单
	public String isShowOrderManage;// 0 为显示订单管理

	public String getKey() {
		return key;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getAppOrderUrl() {
		return appOrderUrl;
	}

	public String getAppOrderManageurl() {
		return appOrderManageurl;
	}

	/**
	 * These two getters return the raw flag strings without turning them into booleans.
	 */
	public String getIsShowOrder() {
		return isShowOrder;
	}

	public String getIsShowOrderManage() {
		return isShowOrderManage;
	}
}
