/*
 * Holds one submitted loan application and turns its state code into display text; the other
 * fields are strings passed through unchanged.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

public class MicroCreditAppliedBean {
	private String picture;
	private String state;
	private String applyMoney;
	private String deadline;
	private String loanProductName;
	private String applyTime;
	private String serialNumber;
	private String loanProductId;
	private String stages;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Maps "undeal", "deal", "approved" and "loaned" to localized strings from the given Context,
	 * e.g. "deal" gives the R.string.accept text. Any other code is returned as stored, so an
	 * unknown state shows its raw code.
	 */
	public String getState(Context context) {
		// Putting the constant first keeps a null state from throwing.
		if("undeal".equals(state))
			return context.getString(R.string.noAccept);
		else if("deal".equals(state))
			return context.getString(R.string.accept);
		else if("approved".equals(state))
			return context.getString(R.string.approvaled);
		else if("loaned".equals(state))
			return context.getString(R.string.lendinged);
		// Reached for codes outside the four, including null, which is returned as is.
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getApplyMoney() {
		return applyMoney;
	}

	public void setApplyMoney(String applyMoney) {
		this.applyMoney = applyMoney;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getLoanProductName() {
		return loanProductName;
	}

	public void setLoanProductName(String loanProductName) {
		this.loanProductName = loanProductName;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getLoanProductId() {
		return loanProductId;
	}

	public void setLoanProductId(String loanProductId) {
		this.loanProductId = loanProductId;
	}

	public String getStages() {
		return stages;
	}

	public void setStages(String stages) {
		this.stages = stages;
	}

}
