package com.draneza.ecommunity.bean;

/**
 * 我的关注抽象
 * 
 * 
 */
public abstract class MyAttentionBean {

	/**
	 * 流水
	 */
	public abstract String getCid();

	/**
	 * 工作流程
	 */
	public abstract String getWcode();

	/**
	 * 网点机构
	 */
	public abstract String getBranchCode();

	/**
	 * 序列号
	 */
	public abstract String getId();

	/**
	 * 标题
	 */
	public abstract String getTitle();

	/**
	 * 介绍
	 */
	public abstract String getDesc();

	/**
	 * 照片
	 */
	public abstract String getImage();

	/**
	 * 开始营业时间
	 */
	public abstract String getBusBeginTime();

	/**
	 * 结束营业时间
	 */
	public abstract String getBusEndTime();

	/**
	 * 省代码
	 */
	public abstract String getProvinceCode();

	/**
	 * 市代码
	 */
	public abstract String getCityCode();

	/**
	 * 省名称
	 */
	public abstract String getProvinceName();

	/**
	 * 市名称
	 */
	public abstract String getCityName();

	/**
	 * 销售数量
	 */
	public abstract String getSaleNum();

	/**
	 * 应用标识
	 */
	public abstract String getFlag();

	/**
	 * 正常价格
	 */
	public abstract String getPrice();

	/**
	 * 折后价格
	 */
	public abstract String getDiscountPrice();

	/**
	 * 是否有优惠
	 */
	public abstract boolean getIsdiscount();
}
