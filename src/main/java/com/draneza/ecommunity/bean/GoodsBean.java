/*
 * Product detail with prices, discount and follow flags, stock, purchase limit, sales count, and
 * the owning shop's contact details and hours. The final price and the purchase cap are worked out
 * here. The two static helpers are shared with Order, so cart lines follow the same rules as the
 * product page.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;

public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 商品编号
	private String name;
	private String image;
	private String image2;
	private String image3;
	private String introduce;
	private double price;// 原价
	private double spPrice;// 优惠价
	private String isDiscount;// Y 为优惠中
	private String isAttention;// Y 为已关注
	private String onlinePay;// Y 为支持在线支付
	private String state;// OUT 已下架，CLOSED 已关闭
	private int stock;// 库存
	private int saleNum;// 已售
	private int purchaseLimit;// 限购数，0 为不限
	private String countDateEnd;// 优惠截止 yyyy-MM-dd HH:mm
	private String shopId;
	private String shopName;
	private String shopLogo;
	private String shopAddress;
	private String shopMobile;
	private String shopShipping;// Y 为配送
	private String shopBusBeginTime;
	private String shopBusEndTime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String getIntroduce() {
		return introduce;
	}

	public double getPrice() {
		return price;
	}

	public double getSpPrice() {
		return spPrice;
	}

	public String getState() {
		return state;
	}

	public int getStock() {
		return stock;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public int getPurchaseLimit() {
		return purchaseLimit;
	}

	public String getCountDateEnd() {
		return countDateEnd;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopMobile() {
		return shopMobile;
	}

	public String getShopBusBeginTime() {
		return shopBusBeginTime;
	}

	public String getShopBusEndTime() {
		return shopBusEndTime;
	}

	/**
	 * Only the discount and follow flags can change; every other field is read-only.
	 */
	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public boolean getIsDiscount() {
		return "Y".equals(isDiscount);
	}

	public boolean getIsAttention() {
		return "Y".equals(isAttention);
	}

	public boolean getOnlinePay() {
		return "Y".equals(onlinePay);
	}

	public boolean getShopShipping() {
		return "Y".equals(shopShipping);
	}

	/** 优惠中取优惠价，否则取原价 */
	public double getFinalPrice() {
		// With isDiscount "Y", price 30 and spPrice 25 this returns 25; a null or "N" flag returns
		// 30 even when spPrice is lower.
		return getIsDiscount() ? spPrice : price;
	}

	public int getMaxPurchaseCount() {
		return maxPurchaseCount(stock, purchaseLimit);
	}

	public String getMaxPurchasePromInf(Context context) {
		return maxPurchasePromInf(context, stock, purchaseLimit);
	}

	/** 可购买的最大数量：库存，有限购时不超过限购数 */
	static int maxPurchaseCount(int stock, int purchaseLimit) {
		// A limit of 0 or below means no limit: stock 8 with limit 5 gives 5, with limit 0 gives
		// 8, and with limit 12 gives 8.
		return purchaseLimit > 0 ? Math.min(stock, purchaseLimit) : stock;
	}

	/** 达到最大数量时的提示：限购数更小时提示限购，否则提示库存数 */
	static String maxPurchasePromInf(Context context, int stock, int purchaseLimit) {
		// The limit message is chosen only when the limit is strictly smaller than stock; with
		// stock 5 and limit 5 the stock message shows, which still matches the cap of 5. Each
		// resource string is used as a format pattern with the number as its only argument.
		if (purchaseLimit > 0 && purchaseLimit < stock) {
			return String.format(context.getString(R.string.purchaseLimit), purchaseLimit);
		}
		return String.format(context.getString(R.string.inventory), stock);
	}
}
