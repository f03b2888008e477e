/*
 * Mutable holder for a message detail: a subtitle, the body and up to four description lines, each
 * with a plain getter and setter and no checking. Nothing ties the four description fields
 * together, so any of them may be null while later ones are set, and each must be handled on its
 * own.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String subTitle;
	private String content;
	private String descFirst;
	private String descSecond;
	private String descThird;
	private String descFourth;

	public String getSubTitle() {
		return subTitle;
	}

	public String getContent() {
		return content;
	}

	public String getDescFirst() {
		return descFirst;
	}

	public String getDescSecond() {
		return descSecond;
	}

	public String getDescThird() {
		return descThird;
	}

	public String getDescFourth() {
		return descFourth;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescFirst(String descFirst) {
		this.descFirst = descFirst;
	}

	public void setDescSecond(String descSecond) {
		this.descSecond = descSecond;
	}

	public void setDescThird(String descThird) {
		this.descThird = descThird;
	}

	public void setDescFourth(String descFourth) {
		this.descFourth = descFourth;
	}
}
