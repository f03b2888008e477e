/*
 * Every added field is read only through getters, and onlinePay is reported as true only for
 * exactly "Y".
 */
package com.draneza.ecommunity.bean;

/**
 * 新接口返回的商户，在 ShopBean 之上多了编号、图片、logo、在线支付及收款信息。
 */
public class ShopBeanNew extends ShopBean {
	private static final long serialVersionUID = 1L;
	private String id;// 商户编号
	private String imge;// 门店照片
	private String logo;
	private String onlinePay;// Y 为支持在线支付
	private String debitCard;// 收款卡号
	private String siMerchantid;// 网银商户号

	public String getId() {
		return id;
	}

	public String getImge() {
		return imge;
	}

	public String getLogo() {
		return logo;
	}

	public boolean getOnlinePay() {
		return "Y".equals(onlinePay);
	}

	public String getDebitCard() {
		return debitCard;
	}

	public String getSiMerchantid() {
		return siMerchantid;
	}

	@Override
	public ShopBeanNew setShopName(String shopName) {
		super.setShopName(shopName);
		return this;
	}
}
