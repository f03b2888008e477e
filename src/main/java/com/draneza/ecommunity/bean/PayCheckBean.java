/*
 * Pairs a CommunityMerchant with a list of BankCardBean cards, both with plain accessors.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.parser.annotation.ListElementClass;

import java.io.Serializable;
import java.util.List;

public class PayCheckBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private CommunityMerchant communityMerchant;
	/**
	 * Names BankCardBean as the element class of listCard for the project's parser annotation, the
	 * same way NearResult marks its list.
	 */
	@ListElementClass(value = BankCardBean.class)
	private List<BankCardBean> listCard;

	public CommunityMerchant getCommunityMerchant() {
		return communityMerchant;
	}

	public void setCommunityMerchant(CommunityMerchant communityMerchant) {
		this.communityMerchant = communityMerchant;
	}

	public List<BankCardBean> getListCard() {
		return listCard;
	}

	public void setListCard(List<BankCardBean> listCard) {
		this.listCard = listCard;
	}

}
