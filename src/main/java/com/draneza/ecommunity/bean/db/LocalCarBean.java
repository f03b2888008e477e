/*
 * Maps one locally stored cart entry to the xUtils table LocalCarBean: a product, the shop it
 * belongs to and how many are being bought. The product id is the primary key and is not
 * generated, so callers must set it, and the table holds at most one row per product.
 */
package com.draneza.ecommunity.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "LocalCarBean")
public class LocalCarBean {

	@Id
	@NoAutoIncrement
	@Column(column = "productId")
	public String productId;

	@Column(column = "buyNum")
	public int buyNum;

	@Column(column = "shopId")
	public String shopId;

	public LocalCarBean() {
	}

	/**
	 * Arguments come in the order shop, product, count, which differs from the field order.
	 */
	public LocalCarBean(String shopId, String productId, int buyNum) {
		super();
		this.shopId = shopId;
		this.productId = productId;
		this.buyNum = buyNum;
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
		return "LocalCarBean{" + ", shopId='" + shopId + '\'' + ", productId='"
				+ productId + '\'' + ", buyNum=" + buyNum + '}';
	}

}
