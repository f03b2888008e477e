/*
 * Holds one shop's display and business-hours fields as strings, a sum price as a double and a
 * select flag, with the shipping string exposed as a boolean.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class Shop implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopName;

	private String shopId;

	private String shopBranch;

	private String shopLogo;

	private String reserve;

	private String busBeginTime;

	private String busEndTime;

	/**
	 * A primitive double, so it starts at 0.0 rather than null and is set directly, unlike the
	 * string amounts in OrderBean.
	 */
	private double shopSumPrice;

	private String shipping;
	
	/**
	 * Defaults to false and is changed only through setSelect.
	 */
	private boolean select ;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopBranch() {
		return shopBranch;
	}

	public void setShopBranch(String shopBranch) {
		this.shopBranch = shopBranch;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public double getShopSumPrice() {
		return shopSumPrice;
	}

	public void setShopSumPrice(double shopSumPrice) {
		this.shopSumPrice = shopSumPrice;
	}

	public String getBusBeginTime() {
		return busBeginTime;
	}

	public void setBusBeginTime(String busBeginTime) {
		this.busBeginTime = busBeginTime;
	}

	public String getBusEndTime() {
		return busEndTime;
	}

	public void setBusEndTime(String busEndTime) {
		this.busEndTime = busEndTime;
	}

	/**
	 * Static accessor for the serialization id; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * True only for the exact string "Y"; null or any other value gives false, the same rule as
	 * OrderBean.getShipping.
	 */
	public boolean getShipping() {
		if ("Y".equals(shipping))
			return true;
		return false;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

}
