/*
 * Plain row object with public fields and matching accessors. The no-argument constructor leaves
 * id and buyNum at 0 and productId and shopId null, so it can be filled one field at a time.
 */
package com.draneza.ecommunity.bean;

/**
 * 本地购物车 localCar 表的一行（未登录时加入购物车的商品）。id 为自增主键；同一商品只存一行，
 * buyNum 为其数量。
 */
public class LocalCarBean {

	public int id;

	public String productId;

	public int buyNum;

	public String shopId;

	public LocalCarBean() {
	}

	/**
	 * Leaves id at 0 for the table to assign. The argument order is shopId before productId,
	 * unlike the field order and toString.
	 */
	public LocalCarBean(String shopId, String productId, int buyNum) {
		super();
		this.shopId = shopId;
		this.productId = productId;
		this.buyNum = buyNum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public String getProductId() {
		return productId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	@Override
	public String toString() {
		return "LocalCarBean{" + "id=" + id + ", shopId='" + shopId + '\'' + ", productId='"
				+ productId + '\'' + ", buyNum=" + buyNum + '}';
	}

}
