/*
 * One product line of a placed order: product id, name, image address, unit price, quantity and
 * return status. thstaus stays the raw status string, and nothing here turns it into display text.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class OrderProductBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productId;
	private String productName;
	private String imageUrl;
	private double price;
	private int buyNum;
	private String thstaus;// 退货状态

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getPrice() {
		return price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public String getThstaus() {
		return thstaus;
	}
}
