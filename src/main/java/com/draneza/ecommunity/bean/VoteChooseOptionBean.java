/*
 * One vote option holding its name and image address, read only through getters.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class VoteChooseOptionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String poName;
	private String poImage;

	public String getPoName() {
		return poName;
	}

	public String getPoImage() {
		return poImage;
	}
}
