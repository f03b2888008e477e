/*
 * Represents a followed product for the MyAttentionBean list. image, productName, price, spPrice
 * and productId back the image, title, price, discount-price and id getters, and saleNum backs
 * getSaleNum. getDesc and all area and location getters return null.
 */
package com.draneza.ecommunity.bean;

public class AttentionGoodsBean extends MyAttentionBean {
	public String productId;
	public String productName;
	public String saleNum;
	public String price;
	public String spPrice;
	public String image;
	/**
	 * Private, so only setIsdiscount and getIsdiscount touch it; it holds the raw string as given.
	 */
	private String isDiscount;

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public String getTitle() {
		return productName;
	}

	@Override
	public String getDesc() {
		return null;
	}

	@Override
	public String getPrice() {
		return price;
	}

	@Override
	public String getDiscountPrice() {
		return spPrice;
	}

	@Override
	public String getId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSpPrice(String spPrice) {
		this.spPrice = spPrice;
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

		return saleNum;
	}

	/**
	 * Writes saleNum, which getSaleNum returns.
	 */
	public void setSalenum(String saleNum) {
		this.saleNum = saleNum;

	}

	public void setIsdiscount(String isDiscount) {
		this.isDiscount = isDiscount;

	}

	/**
	 * "Y" is the only value that yields true; null, "y" and "N" give false.
	 */
	@Override
	public boolean getIsdiscount() {

		return "Y".equals(isDiscount);
	}

	@Override
	public String getBusBeginTime() {

		return null;
	}

	@Override
	public String getBusEndTime() {

		return null;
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
