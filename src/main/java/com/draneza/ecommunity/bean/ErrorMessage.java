/*
 * Holds an error code and message. Both setters return this so calls can chain, as in new
 * ErrorMessage().setEc(code).setEm(text).
 */
package com.draneza.ecommunity.bean;

public class ErrorMessage {
	public String getEc() {
		return ec;
	}
	
	public ErrorMessage setEc(String ec) {
		this.ec = ec;
		return this;
	}
	public String getEm() {
		return em;
	}
	public ErrorMessage setEm(String em) {
		this.em = em;
		return this;
	}

	
	public ErrorMessage(){}

	public ErrorMessage(String ec, String em) {
		this.ec = ec;
		this.em = em;
	}

	private String ec;

	private String em;
}
