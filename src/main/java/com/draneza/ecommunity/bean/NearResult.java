/*
 * Wraps a list of MyNearInfo entries together with the rcdcnt value, both as plain fields with
 * accessors.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.parser.annotation.ListElementClass;

import java.util.List;

public class NearResult {
	private String rcdcnt ;
	/**
	 * Names MyNearInfo as the element class of spalist for the project's parser annotation.
	 */
	@ListElementClass(value = MyNearInfo.class)
	private List<MyNearInfo> spalist ;
	
	public NearResult(){
	}
	public NearResult(String rcdcnt, List<MyNearInfo> spalist) {
		super();
		this.rcdcnt = rcdcnt;
		this.spalist = spalist;
	}
	public String getRcdcnt() {
		return rcdcnt;
	}
	public void setRcdcnt(String rcdcnt) {
		this.rcdcnt = rcdcnt;
	}
	public List<MyNearInfo> getSpalist() {
		return spalist;
	}
	public void setSpalist(List<MyNearInfo> spalist) {
		this.spalist = spalist;
	}
	
	
	
	
}
