/*
 * Holds one community activity and derives display values from it: the sign-up and activity
 * periods as joined ranges, whether sign-up is open, and an updated member count. All values are
 * strings, so the count update parses and re-serializes them.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.StringUtil;

import java.io.Serializable;

public class MovementBean implements Serializable {

	/**
	 * Fixed serial id, keeping stored activities readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String nnSequence;
	private String nnTitle;
	private String nnActivity;
	private String nnAreaid;
	private String applyStartTime;
	private String applyEndTime;
	private String nnState;
	private String isApply;
	private String nnStartDate;
	private String nnEndDate;
	private String cover;
	private String nnPublishtime;
	private String amName;
	private String amPhone;
	private String amNum;
	private String membersCount;
	private String orgName;
	private String amId;

	public String getNnSequence() {
		return nnSequence;
	}

	public void setNnSequence(String nnSequence) {
		this.nnSequence = nnSequence;
	}

	public String getNnTitle() {
		return nnTitle;
	}

	public void setNnTitle(String nnTitle) {
		this.nnTitle = nnTitle;
	}

	public String getNnActivity() {
		return nnActivity;
	}

	public void setNnActivity(String nnActivity) {
		this.nnActivity = nnActivity;
	}

	public String getNnAreaid() {
		return nnAreaid;
	}

	public void setNnAreaid(String nnAreaid) {
		this.nnAreaid = nnAreaid;
	}

	public String getApplyStartTime() {
		return applyStartTime;
	}

	public void setApplyStartTime(String applyStartTime) {
		this.applyStartTime = applyStartTime;
	}

	public String getApplyEndTime() {
		return applyEndTime;
	}

	public void setApplyEndTime(String applyEndTime) {
		this.applyEndTime = applyEndTime;
	}

	public String getNnState() {
		return nnState;
	}

	public void setNnState(String nnState) {
		this.nnState = nnState;
	}

	public boolean getIsApply() {
		// True only when the state equals the fixed sign-up label and isApply is "0"; any other
		// state or a null isApply gives false.
		return "报名中".equals(nnState) && "0".equals(isApply);
	}

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public String getNnStartDate() {
		return nnStartDate;
	}

	public void setNnStartDate(String nnStartDate) {
		this.nnStartDate = nnStartDate;
	}

	public String getNnEndDate() {
		return nnEndDate;
	}

	public void setNnEndDate(String nnEndDate) {
		this.nnEndDate = nnEndDate;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getNnPublishtime() {
		return nnPublishtime;
	}

	public void setNnPublishtime(String nnPublishtime) {
		this.nnPublishtime = nnPublishtime;
	}

	public String getAmName() {
		return amName;
	}

	public void setAmName(String amName) {
		this.amName = amName;
	}

	public String getAmPhone() {
		return amPhone;
	}

	public void setAmPhone(String amPhone) {
		this.amPhone = amPhone;
	}

	public String getAmNum() {
		return amNum;
	}

	public void setAmNum(String amNum) {
		this.amNum = amNum;
	}

	public String getApplyTime() {
		// Plain concatenation, so "9:00" and "18:00" give "9:00~18:00", and an unset end reads as
		// "null".
		return applyStartTime + "~" + applyEndTime;
	}

	public String getMovementTime() {
		// Same joining rule as getApplyTime, over the activity start and end dates.
		return nnStartDate + "~" + nnEndDate;
	}

	public String getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(String membersCount) {
		this.membersCount = membersCount;
	}

	/**
	 * Swaps curCount for newCount in the total: membersCount 10, curCount 2 and newCount 5 give
	 * "13". Inputs that StringUtil.isEmpty reports empty count as 0, but membersCount itself is
	 * not defaulted, so it must already hold an integer string or Integer.parseInt throws
	 * NumberFormatException.
	 */
	public void addMembersCount(String curCount, String newCount) {
		if (StringUtil.isEmpty(curCount))
			curCount = "0";
		if (StringUtil.isEmpty(newCount))
			newCount = "0";
		// Non-numeric curCount or newCount also throw here; the field is written only after all
		// three parse.
		this.membersCount = String.valueOf(Integer.parseInt(membersCount) - Integer.parseInt(curCount)
				+ Integer.parseInt(newCount));
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAmId() {
		return amId;
	}

	public void setAmId(String amId) {
		this.amId = amId;
	}

}
