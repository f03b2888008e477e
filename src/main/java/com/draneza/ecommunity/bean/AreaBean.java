/*
 * Serializable read-only bean for a community's property company. It holds the company's name,
 * address and introduction, a contact and phone, the merchant number, the photo, the household
 * count and the attention flag. Every field is a string with a getter and no setter.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String companyName;// 物业公司
	private String companyAddress;
	private String companyIntroduce;
	private String contact;// 联系人
	private String phone;
	private String merchantNo;// 商户号
	private String photoPath;// 小区图片
	private String roomCount;// 入住户数
	private String isAttention;// Y / N

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyIntroduce() {
		return companyIntroduce;
	}

	public String getContact() {
		return contact;
	}

	public String getPhone() {
		return phone;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getRoomCount() {
		return roomCount;
	}

	/**
	 * Returns the raw flag string, so callers compare it against "Y" or "N" themselves.
	 */
	public String getIsAttention() {
		return isAttention;
	}
}
