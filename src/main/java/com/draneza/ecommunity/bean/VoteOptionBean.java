/*
 * Holds one vote option as three strings (its id, description text and one image reference) with
 * plain getters and setters.
 */
package com.draneza.ecommunity.bean;

public class VoteOptionBean {
	private String poId;
	private String optionDesc;
	private String image1;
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
	public String getImage1() {
		return image1;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	
}
