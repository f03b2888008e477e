/*
 * Immutable pair of the text shown in a dropdown and the value submitted for it.
 */
package com.draneza.ecommunity.bean;

public class SpinnerItemBean {
	private String key;// 显示文字
	private String value;// 提交的值

	public SpinnerItemBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
