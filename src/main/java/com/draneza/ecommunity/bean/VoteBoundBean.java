/*
 * Read-only room binding for voting: the room id and its full address text.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class VoteBoundBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String roomId;
	private String fullAddress;

	public String getRoomId() {
		return roomId;
	}

	public String getFullAddress() {
		return fullAddress;
	}
}
