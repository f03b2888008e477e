/*
 * Holds one advertisement picture: its id, image address, upload time, target type, owning branch
 * and link, all as strings, plus an int icon. It is Serializable, with serialVersionUID fixed at
 * 1.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class BannerBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String aapId;// 图片ID
	private String picUrl;// 图片地址
	private String createTime;// 广告上传时间
	private String type;// 广告对应对象类型
	/**
	 * Spelled brabchId in the field and in both accessor names.
	 */
	private String brabchId;// 广告所属分行
	private String picLink;// 上传链接
	/**
	 * An int, so it reads 0 until set, unlike the string fields, which read null.
	 */
	private int icon;

	public String getBrabchId() {
		return brabchId;
	}

	public void setBrabchId(String brabchId) {
		this.brabchId = brabchId;
	}

	public String getPicLink() {
		return picLink;
	}

	public void setPicLink(String picLink) {
		this.picLink = picLink;
	}

	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * Returns this so calls can be chained, unlike the other setters.
	 */
	public BannerBean setPicUrl(String picUrl) {
		this.picUrl = picUrl;
		return this;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAapId() {
		return aapId;
	}

	public void setAapId(String aapId) {
		this.aapId = aapId;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
