/*
 * Collects request values through setters only. With no getters, this class never reads its own
 * fields. authentication uses "0" for verified and "1" for not verified, the reverse of the Y
 * flags in the other beans.
 */
package com.draneza.ecommunity.bean;

public class OtherShopParamsBean {
	private String ec;
	private String em;
	private String id;
	private String name;
	private String pwd;
	private String checknum;
	private String areaId;
	private String authentication;// 0 已认证，1 未认证

	public void setEc(String ec) {
		this.ec = ec;
	}

	public void setEm(String em) {
		this.em = em;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setChecknum(String checknum) {
		this.checknum = checknum;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
}
