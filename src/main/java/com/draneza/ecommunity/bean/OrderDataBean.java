/*
 * Groups one order's header record, its shop and its ordered products into a single Serializable
 * object that is read only through getters.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private OrderBean orderInfo;
	private ShopBeanNew shop;
	private List<OrderProductBean> productList;

	public OrderBean getOrderInfo() {
		return orderInfo;
	}

	public ShopBeanNew getShop() {
		return shop;
	}

	public List<OrderProductBean> getProductList() {
		return productList;
	}
}
