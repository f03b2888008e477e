/*
 * Holds one comment or reply record as server-style strings. Three getters normalize values:
 * replyContent becomes "" when empty, and two flag strings are turned into booleans using
 * different encodings, "1" for isLiked and "Y" for isReplyMain. The other members are plain
 * accessors, and the class is Serializable.
 */
package com.draneza.ecommunity.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * [描述评论 ]
 * 
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String irId;		//评论记录的编号
	private String replyContent;	//评论内容
	private String likesCount;		//点赞次数	
	private String nickName;		//评论人昵称	
	private String faceUrl;		//评论人的图片
	private String isLiked;			//是否点赞
	private String createTime;		//评论时间
	private String replyedPersonId;
	private String replyedPersonName;
	private String replyerId;
	private String isReplyMain;
	private String replyedPersonType;
	

	public String getIrId() {
		return irId;
	}

	public void setIrId(String irId) {
		this.irId = irId;
	}

	public String getReplyContent() {
		// A null or empty value becomes "", so callers can show the text without a null check.
		return TextUtils.isEmpty(replyContent)?"":replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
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

	public boolean getIsLiked() {
		// Only the exact string "1" reads as liked; null, "0" or "true" all give false.
		return "1".equals(isLiked);
	}

	public void setIsLiked(String isLiked) {
		this.isLiked = isLiked;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getReplyedPersonName() {
		return replyedPersonName;
	}

	public void setReplyedPersonName(String replyedPersonName) {
		this.replyedPersonName = replyedPersonName;
	}

	public String getReplyedPersonId() {
		return replyedPersonId;
	}

	public void setReplyedPersonId(String replyedPersonId) {
		this.replyedPersonId = replyedPersonId;
	}

	public String getReplyerId() {
		return replyerId;
	}

	public void setReplyerId(String replyerId) {
		this.replyerId = replyerId;
	}

	public boolean getIsReplyMain() {
		// Only an uppercase "Y" counts as a main reply. Both "y" and null give false, which
		// differs from the "1" encoding used by getIsLiked.
		return "Y".equals(isReplyMain);
	}

	public void setIsReplyMain(String isReplyMain) {
		this.isReplyMain = isReplyMain;
	}

	public String getReplyedPersonType() {
		return replyedPersonType;
	}

	public void setReplyedPersonType(String replyedPersonType) {
		this.replyedPersonType = replyedPersonType;
	}
}
