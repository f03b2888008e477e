/*
 * Holds one post from an area feed and reshapes a few of its fields on read. Counts are stored as
 * ints but returned as strings, with boolean checks for a count above zero. The liked flag and
 * creation time are converted when read, and the three separate image slots are gathered into a
 * list on demand.
 */
package com.draneza.ecommunity.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendRoundBean implements Serializable {
	/**
	 * Fixed serial id, so adding fields keeps older serialized posts readable, with the new fields
	 * left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String enId;
	private String enEid;
	private String areaId;
	private String areaName;
	private String content;
	private String state;
	private int likesCount;
	private int replyCount;
	private int reportCount;
	private String imgUrl1;
	private String imgUrl2;
	private String imgUrl3;
	/**
	 * Rebuilt by getImageUrls on each call; setting the three slots does not update it.
	 */
	private List<String> imageUrls;
	private String title;
	private String reporttime;
	private String nickName;
	private String isRead;
	private String faceUrl;
	private String isLiked;
	private String infoType;
	/* 发布者类型名称 */
	private String typeName;
	/* 信息创建时间 */
	private String createtime;
	private String freezeReason;

	public String getEnId() {
		return enId;
	}

	public void setEnId(String enId) {
		this.enId = enId;
	}

	public String getEnEid() {
		return enEid;
	}

	public void setEnEid(String enEid) {
		this.enEid = enEid;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * Returns the count as text, so a count that was never set reads as "0" rather than null.
	 */
	public String getReportCount() {
		return String.valueOf(reportCount);
	}
	
	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}

	public String getLikesCount() {
		return String.valueOf(likesCount);
	}

	/**
	 * True only for a positive count, so zero or a negative count reads false.
	 */
	public boolean isExistLikesCount() {
		return likesCount > 0;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getImgUrl1() {
		return imgUrl1;
	}

	public void setImgUrl1(String imgUrl1) {
		this.imgUrl1 = imgUrl1;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}

	public String getImgUrl3() {
		return imgUrl3;
	}

	public void setImgUrl3(String imgUrl3) {
		this.imgUrl3 = imgUrl3;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		// Drops the seconds by keeping everything before the last colon, e.g. "12:30:45" becomes
		// "12:30". createtime must be set and contain a colon, because without one the end index
		// is -1 and subSequence throws.
		return (String) createtime.subSequence(0, createtime.lastIndexOf(":"));
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReporttime() {
		return reporttime;
	}

	public void setReporttime(String reporttime) {
		this.reporttime = reporttime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean getIsLiked() {
		// Only the exact string "1" counts as liked; null, "0" or any other text gives false.
		return "1".equals(isLiked);
	}

	public void setIsLiked(String isLiked) {
		this.isLiked = isLiked;
	}

	public List<String> getImageUrls() {
		// A fresh list replaces the field each time, so a list returned earlier is not changed by
		// later calls. Null or empty slots are skipped and order is kept: "a", "", "c" gives ["a",
		// "c"].
		imageUrls = new ArrayList<String>();
		if(!TextUtils.isEmpty(imgUrl1))
			imageUrls.add(imgUrl1);
		if(!TextUtils.isEmpty(imgUrl2))
			imageUrls.add(imgUrl2);
		if(!TextUtils.isEmpty(imgUrl3))
			imageUrls.add(imgUrl3);
		return imageUrls;
	}

	public String getReplyCount() {
		return String.valueOf(replyCount);
	}

	public boolean isExistReplyCount() {
		return replyCount > 0;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public String getFreezeReason() {
		return freezeReason;
	}

	public void setFreezeReason(String freezeReason) {
		this.freezeReason = freezeReason;
	}
}
