/*
 * Immutable contact entry of a name, phone number and name pinyin. The number is stored as a long,
 * so leading zeros and non-digit characters cannot be kept.
 */
package com.draneza.ecommunity.bean;

public class ContactBean {
	private String name;
	private long number;// 电话号码
	private String pinyin;// 姓名拼音

	public ContactBean(String name, long number, String pinyin) {
		this.name = name;
		this.number = number;
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public long getNumber() {
		return number;
	}

	public String getPinyin() {
		return pinyin;
	}
}
