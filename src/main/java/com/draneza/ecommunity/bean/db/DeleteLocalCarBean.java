/*
 * Maps the LocalCarBean table through xUtils annotations, using only the productId, productName
 * and buyNum columns.
 */
package com.draneza.ecommunity.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * DeleteLocalCarDao 的实体。DAO 的 SQL 查的是 LocalCarBean 表，按 productId 查找，故 productId 为主键。
 */
@Table(name = "LocalCarBean")
public class DeleteLocalCarBean {

	@Id
	@NoAutoIncrement
	@Column(column = "productId")
	public String productId;

	@Column(column = "productName")
	public String productName;

	@Column(column = "buyNum")
	public int buyNum;

	public DeleteLocalCarBean() {
	}

	public DeleteLocalCarBean(String productId, String productName, int buyNum) {
		this.productId = productId;
		this.productName = productName;
		this.buyNum = buyNum;
	}

	public int getBuyNum() {
		return buyNum;
	}
}
