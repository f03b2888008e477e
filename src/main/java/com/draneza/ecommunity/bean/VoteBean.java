/*
 * Read-only vote summary: title, description, organizer, end date, type, voter, the most options
 * that can be chosen, and the state fields.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;

public class VoteBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String voteId;
	private String title;
	private String voteDesc;
	private String orgName;// 发起单位
	private String endDate;
	private String voteType;// 1 单选，2 多选，3 图片
	private String voteUser;
	private int optionsCount;// 最多可选项数
	private String state;
	private String stateId;// 5 为已结束
	private String stateName;

	public String getVoteId() {
		return voteId;
	}

	public String getTitle() {
		return title;
	}

	public String getVoteDesc() {
		return voteDesc;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getVoteType() {
		return voteType;
	}

	public String getVoteUser() {
		return voteUser;
	}

	public int getOptionsCount() {
		return optionsCount;
	}

	public String getState() {
		return state;
	}

	public String getStateId() {
		return stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public String getVoteTime(Context context) {
		// Joins the end-time label and endDate with no spacing or formatting; a null endDate gives
		// the label followed by "null".
		return context.getString(R.string.endTime) + endDate;
	}
}
