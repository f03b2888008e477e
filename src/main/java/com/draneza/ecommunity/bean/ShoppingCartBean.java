/*
 * Mutable pairing of a shop with its cart lines. type and outData are separate fields, so setting
 * one never changes the other.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中一个商户及其商品
 */
public class ShoppingCartBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Shop shop;
	private List<Order> order;
	private String type;// gridData / outData / stockLimitData / purchaseLimitData
	/**
	 * Set on its own through setOutData; nothing here derives it from type.
	 */
	private boolean outData;// 已过期

	public Shop getShop() {
		return shop;
	}

	public List<Order> getOrder() {
		return order;
	}

	public String getType() {
		return type;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public void setOrder(List<Order> order) {
		this.order = order;
	}

	public void setOutData(boolean outData) {
		this.outData = outData;
	}

	public boolean isOutData() {
		return outData;
	}
}
