/*
 * Serializable read-only bean holding a bank card's number, sequence number and expiry as strings.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class BankCardBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accno;// 卡号
	private String lmtamt;// 卡序号
	private String time;// 有效期

	public String getAccno() {
		return accno;
	}

	public String getLmtamt() {
		return lmtamt;
	}

	public String getTime() {
		return time;
	}
}
