/*
 * Holds one address and room id with the list of options chosen for it; the annotation on the list
 * names VoteChooseOptionBean as its element class.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.parser.annotation.ListElementClass;

import java.util.List;

public class VoteChooseBean {
	private String fullAddress;
	private String roomId;
	@ListElementClass(value=VoteChooseOptionBean.class)
	private List<VoteChooseOptionBean> options;
	
	public String getFullAddress() {
		return fullAddress;
	}
	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	/**
	 * Returns the stored list itself, not a copy, and gives null until the setter has run.
	 */
	public List<VoteChooseOptionBean> getOptions() {
		return options;
	}
	public void setOptions(List<VoteChooseOptionBean> options) {
		this.options = options;
	}
	
}
