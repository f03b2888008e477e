/*
 * Read-only open platform user: the platform user number, apsid, customer name and mobile number,
 * all kept as strings and exposed only through getters.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class OpenPlatformUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;// 开放平台用户号
	private String apsid;
	private String cusname;
	private String mobileno;

	public String getUserid() {
		return userid;
	}

	public String getApsid() {
		return apsid;
	}

	public String getCusname() {
		return cusname;
	}

	public String getMobileno() {
		return mobileno;
	}
}
