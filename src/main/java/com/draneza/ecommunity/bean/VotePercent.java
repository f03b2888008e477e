/*
 * Holds one option's result: id, description, image, count and percentage. Count and percentage
 * stay strings exactly as set, with no parsing or arithmetic here, so callers must convert them
 * before calculating.
 */
package com.draneza.ecommunity.bean;

public class VotePercent {
	private String poId;
	private String optionDesc;
	private String countNum;
	private String image1;
	private String psercent;
	
	public String getPsercent() {
		return psercent;
	}
	public void setPsercent(String psercent) {
		this.psercent = psercent;
	}
	public String getPoId() {
		return poId;
	}
	public void setPoId(String poId) {
		this.poId = poId;
	}
	public String getOptionDesc() {
		return optionDesc;
	}
	public void setOptionDesc(String optionDesc) {
		this.optionDesc = optionDesc;
	}
	public String getCountNum() {
		return countNum;
	}
	public void setCountNum(String countNum) {
		this.countNum = countNum;
	}
	public String getImage1() {
		return image1;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	
}
