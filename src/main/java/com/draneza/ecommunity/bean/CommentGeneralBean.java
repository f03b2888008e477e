/*
 * Holds one reply on an area moment, including like, report and read details, mostly as raw
 * strings. Three getters interpret values: isLiked is true unless it is exactly "0", arType "0"
 * marks a main reply, and reportCount is parsed to an int. The other members are plain accessors.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

/**
 * 
 * [描述评论 ]
 * 
 */
public class CommentGeneralBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areamomentsreplyId;
	private String replyContent;	//评论内容
	private String likesCount;		//点赞次数	
	private String nickName;		//评论人昵称	
	private String faceUrl;		//评论人的图片
	private String isLiked;			//是否点赞
	private String createtime;		//评论时间
	private String replyedPersonName;
	private String replyedPerson;
	private String replyer;
	private String arType;
	/**
	 * The count is kept as a string and converted only when getReportCount is called.
	 */
	private String reportCount;
	private String enId;
	private String mobile;
	private String reporttime;
	private String state;
	private String isRead;
	private String areamomentsId;
	private String likestime;
	
	public boolean getIsLiked() {
		// This is the reverse of CommentBean's test. Any value other than "0", including null or
		// "", reads as liked.
		return !"0".equals(isLiked);
	}

	public void setIsLiked(String isLiked) {
		this.isLiked = isLiked;
	}
	
	public String getEnId() {
		return enId;
	}

	public void setEnId(String enId) {
		this.enId = enId;
	}

	public String getAreamomentsId() {
		return areamomentsId;
	}

	public void setAreamomentsId(String areamomentsId) {
		this.areamomentsId = areamomentsId;
	}

	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	public String getReplyedPerson() {
		return replyedPerson;
	}

	public void setReplyedPerson(String replyedPerson) {
		this.replyedPerson = replyedPerson;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public int getReportCount() {
		// Parsed on every call. For example, "3" gives 3, while null, "" or "3.0" make
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(reportCount);
	}

	public void setReportCount(String reportCount) {
		this.reportCount = reportCount;
	}

	public String getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
	}
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}


	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getReporttime() {
		return reporttime;
	}

	public void setReporttime(String reporttime) {
		this.reporttime = reporttime;
	}

	public String getLikestime() {
		return likestime;
	}

	public void setLikestime(String likestime) {
		this.likestime = likestime;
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
	

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean getArTypeIsMain() {
		// Only the exact string "0" marks a main reply, and null gives false. getArType below
		// returns the raw value for other checks.
		return "0".equals(arType);
	}

	public void setArType(String arType) {
		this.arType = arType;
	}

	public String getAreamomentsreplyId() {
		return areamomentsreplyId;
	}

	public void setAreamomentsreplyId(String areamomentsreplyId) {
		this.areamomentsreplyId = areamomentsreplyId;
	}

	public String getReplyedPersonName() {
		return replyedPersonName;
	}

	public void setReplyedPersonName(String replyedPersonName) {
		this.replyedPersonName = replyedPersonName;
	}

	public String getArType() {
		return arType;
	}

	

}
