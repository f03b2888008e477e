/*
 * Read-only holder of an area ID, merchant number and province code. Nothing here assigns the
 * fields, so they stay null unless filled by reflection or deserialization.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

/**
 * [社区商家]
 * 
 */
public class CommunityMerchant implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaId;
	private String merchantNo;
	private String provinceCode;
	public String getAreaId() {
		return areaId;
	}
	public String getMerchantNo() {
		return merchantNo;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	
	
}
