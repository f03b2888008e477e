/*
 * One selectable area entry with its city, agent, province, weather and branch codes. All values
 * are read-only. getIsVirtual returns true only when isVirtual is exactly "Y", so null or any
 * other value counts as not virtual.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class SpinnerItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String cid;
	private String cname;
	private String flag;
	private String agentCode;
	private String provinceCode;
	private String isVirtual;// Y 为虚拟小区
	private String wncode;// 城市的天气编码
	private String branchId;
	private String branchName;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getFlag() {
		return flag;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public boolean getIsVirtual() {
		return "Y".equals(isVirtual);
	}

	public String getWncode() {
		return wncode;
	}

	public String getBranchId() {
		return branchId;
	}

	public String getBranchName() {
		return branchName;
	}
}
