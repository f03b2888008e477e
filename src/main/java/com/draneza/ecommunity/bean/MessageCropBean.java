/*
 * Property company notice for one area: title, HTML content, time, area, company, a read state and
 * an unread-reply flag. state is the only settable field.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class MessageCropBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String time;
	private String state;// Y 为已读
	private String areaId;
	private String areaName;
	private String companyName;// 物业公司
	private String replyReadState;// Y 为有未读回复

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the raw state string, unlike getReplyReadState, which converts its flag to a
	 * boolean.
	 */
	public String getState() {
		return state;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean getReplyReadState() {
		return "Y".equals(replyReadState);
	}

	/** 去掉图片标签的正文，用于列表摘要 */
	public String getClearImageContent() {
		// Removes every <img ...> tag with a regex and keeps the rest, so "a<img src=x>b" becomes
		// "ab". Other tags stay, and a null body returns null instead of throwing.
		return content == null ? null : content.replaceAll("<img[^>]*>", "");
	}
}
