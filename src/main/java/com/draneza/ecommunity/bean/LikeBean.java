/*
 * Serializable record of one like: an areamoments id, a likesInforpy id, the liking person, and
 * that person's nickname and face image address, each stored and returned unchanged.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class LikeBean implements Serializable {

	/**
	 * Fixed serial id, so adding fields keeps previously serialized likes readable.
	 */
	private static final long serialVersionUID = 1L;
	private String areamomentsId;
	private String likesInforpyId;
	private String likesPerson;
	private String nickName;
	private String faceUrl;

	public String getAreamomentsId() {
		return areamomentsId;
	}

	public void setAreamomentsId(String areamomentsId) {
		this.areamomentsId = areamomentsId;
	}

	public String getLikesInforpyId() {
		return likesInforpyId;
	}

	public void setLikesInforpyId(String likesInforpyId) {
		this.likesInforpyId = likesInforpyId;
	}

	public String getLikesPerson() {
		return likesPerson;
	}

	public void setLikesPerson(String likesPerson) {
		this.likesPerson = likesPerson;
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
}
