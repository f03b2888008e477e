/*
 * Serializable user profile bean. sex, birthday, city, mobile and lable are public and also have
 * setters, while id, nickName and isFirstLogin are private and read-only. getSex turns the stored
 * code into a localized label, and isFirstLogin reads the agreement flag.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;

public class EcommunityUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// eid
	private String nickName;
	private String face;// 头像
	public String sex;// m / f
	public String birthday;// yyyy-MM-dd
	public String city;
	public String mobile;
	public String lable;// 关注的分类，逗号分隔
	private String isFirstLogin;// 同意用户协议后为 1

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFace() {
		return face;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public String getMobile() {
		return mobile;
	}

	public String getLable() {
		return lable;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	/**
	 * For example, "m" gives the boy string and "f" gives the girl string. Null or any other value
	 * gives the no string.
	 */
	public String getSex(Context context) {
		if ("m".equals(sex)) {
			return context.getString(R.string.boy);
		} else if ("f".equals(sex)) {
			return context.getString(R.string.girl);
		}
		return context.getString(R.string.no);
	}

	/** 尚未同意用户协议即为首次登录 */
	public boolean isFirstLogin() {
		// Any value other than exactly "1", null included, makes this return true.
		return !"1".equals(isFirstLogin);
	}
}
