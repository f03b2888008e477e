/*
 * Serializable bean for a shop activity. It holds the activity's identifiers, name, time range,
 * image, introduction, read flag and display state, plus the shop's id, name, logo, address and
 * phone. Only isRead has a setter, and every other field is exposed through getters alone.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String activityId;// 活动编号
	private String activityName;// 活动名称
	private String beginTime;
	private String endTime;
	private String imgUrl;// 活动图片
	private String introduce;// 活动介绍
	private String isRead;// Y 为已读
	private String isactivity;// show / noshow / lost
	private String shopId;
	private String shopName;
	private String shopLogo;
	private String shopAddress;
	private String shopPhone;

	public String getId() {
		return id;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIsactivity() {
		return isactivity;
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

	public String getShopPhone() {
		return shopPhone;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * Returns true only for exactly "Y". Null, "y" or any other value reads as unread.
	 */
	public boolean getIsRead() {
		return "Y".equals(isRead);
	}
}
