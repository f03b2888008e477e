/*
 * Represents a followed shop for the MyAttentionBean list. shopLogo, shopName, shopAddress and
 * shopId back the image, title, description and id getters, and the two business-time strings back
 * their own getters. The price, sale, area and location getters return null, and getIsdiscount is
 * always false.
 */
package com.draneza.ecommunity.bean;

public class AttentionShopBean extends MyAttentionBean {
	public String shopId;
	public String shopName;
	public String shopLogo;
	public String shopAddress;
	/**
	 * Opening and closing times are stored as given and never parsed or checked here, so any
	 * format passes through.
	 */
	private String busBeginTime;
	private String busEndTime;

	@Override
	public String getImage() {
		return shopLogo;
	}

	@Override
	public String getTitle() {
		return shopName;
	}

	@Override
	public String getDesc() {
		return shopAddress;
	}

	@Override
	public String getPrice() {
		return null;
	}

	@Override
	public String getDiscountPrice() {
		return null;
	}

	@Override
	public String getId() {
		return shopId;
	}

	/**
	 * The public fields can also be assigned directly, bypassing these setters.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	@Override
	public String getWcode() {
		return null;
	}

	@Override
	public String getBranchCode() {
		return null;
	}

	@Override
	public String getCid() {

		return null;
	}

	@Override
	public String getFlag() {

		return null;
	}

	@Override
	public String getSaleNum() {

		return null;
	}

	/**
	 * Constant false, so a shop never shows as discounted whatever its data.
	 */
	@Override
	public boolean getIsdiscount() {

		return false;
	}

	@Override
	public String getBusBeginTime() {

		return busBeginTime;
	}

	public void setBusBeginTime(String busBeginTime) {
		this.busBeginTime = busBeginTime;
	}

	@Override
	public String getBusEndTime() {
		return busEndTime;
	}

	public void setBusEndTime(String busEndTime) {
		this.busEndTime = busEndTime;
	}

	@Override
	public String getCityName() {

		return null;
	}

	@Override
	public String getCityCode() {

		return null;
	}

	@Override
	public String getProvinceCode() {

		return null;
	}

	@Override
	public String getProvinceName() {

		return null;
	}

}
