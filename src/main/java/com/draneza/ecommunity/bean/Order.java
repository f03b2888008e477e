/*
 * Cart line item: one product from one shop with its prices, discount flag, quantity, stock,
 * purchase limit and whether the cart has it selected. The quantity cap and its prompt delegate to
 * GoodsBean's static helpers, so cart lines and product pages cap purchases the same way.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 购物车记录编号
	private String productId;
	private String shopId;
	private String shopName;
	private String name;
	private String image;
	private double price;
	private double spPrice;
	private String isDiscount;// Y 为优惠中
	private int buyNum;
	private int stock;
	private int purchaseLimit;// 0 为不限
	private String totalPrice;
	private boolean select;// 购物车中是否勾选

	public String getId() {
		return id;
	}

	public String getProductId() {
		return productId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getStock() {
		return stock;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSpPrice(double spPrice) {
		this.spPrice = spPrice;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setPurchaseLimit(int purchaseLimit) {
		this.purchaseLimit = purchaseLimit;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * Takes the quantity as text and parses it. A null or non-integer value such as "2.0" throws
	 * NumberFormatException and leaves buyNum unchanged.
	 */
	public void setBuyNum(String buyNum) {
		this.buyNum = Integer.parseInt(buyNum);
	}

	public boolean isSelect() {
		return select;
	}

	public double getFinalPrice() {
		// Same rule as GoodsBean.getFinalPrice, read straight from the flag: with isDiscount "Y",
		// price 20 and spPrice 15 it returns 15; otherwise it returns 20.
		return "Y".equals(isDiscount) ? spPrice : price;
	}

	public int getMaxPurchaseCount() {
		return GoodsBean.maxPurchaseCount(stock, purchaseLimit);
	}

	public String getMaxPurchasePromInf(Context context) {
		return GoodsBean.maxPurchasePromInf(context, stock, purchaseLimit);
	}
}
