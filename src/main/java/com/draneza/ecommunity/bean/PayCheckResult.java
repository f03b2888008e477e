/*
 * Holds a CommunityMerchant together with the card list kept as a single string in listCard_str
 * rather than as BankCardBean objects.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class PayCheckResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private CommunityMerchant communityMerchant;
	private String listCard_str;

	public CommunityMerchant getCommunityMerchant() {
		return communityMerchant;
	}

	public String getListCard_str() {
		return listCard_str;
	}

	public void setListCard_str(String listCard_str) {
		this.listCard_str = listCard_str;
	}

}
