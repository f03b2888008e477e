/*
 * Gathers everything about one vote: its info, options, bound entries, choices and per-option
 * percentages, plus string flags. Each list field is annotated with its element class. Only two
 * methods hold logic: getIsDone turns the stored string into a boolean, and optionHasImage scans
 * the options for a picture.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.parser.annotation.ListElementClass;

import java.util.List;

public class VoteDetail {
	private String isBoundCard;
	private String isDone;
	private VoteBean voteInfo;
	private String infoIsRight;
	@ListElementClass(value=VoteOptionBean.class)
	private List<VoteOptionBean> optionsList;
	@ListElementClass(value=VoteBoundBean.class)
	private List<VoteBoundBean> boundList;
	@ListElementClass(value=VoteChooseBean.class)
	private List<VoteChooseBean> chooseList;
	@ListElementClass(value=VotePercent.class)
	private List<VotePercent> optionPsercentList;
	
	public String getIsBoundCard() {
		return isBoundCard;
	}
	public void setIsBoundCard(String isBoundCard) {
		this.isBoundCard = isBoundCard;
	}
	/**
	 * Only the exact string "1" counts as done, so null, "0" or any other value gives false, while
	 * the setter still stores the raw string.
	 */
	public boolean getIsDone() {
		return "1".equals(isDone);
	}
	public void setIsDone(String isDone) {
		this.isDone = isDone;
	}
	public VoteBean getVoteInfo() {
		return voteInfo;
	}
	public void setVoteInfo(VoteBean voteInfo) {
		this.voteInfo = voteInfo;
	}
	public String getInfoIsRight() {
		return infoIsRight;
	}
	public void setInfoIsRight(String infoIsRight) {
		this.infoIsRight = infoIsRight;
	}
	public List<VoteOptionBean> getOptionsList() {
		return optionsList;
	}
	public void setOptionsList(List<VoteOptionBean> optionsList) {
		this.optionsList = optionsList;
	}
	public List<VoteBoundBean> getBoundList() {
		return boundList;
	}
	public void setBoundList(List<VoteBoundBean> boundList) {
		this.boundList = boundList;
	}
	public List<VoteChooseBean> getChooseList() {
		return chooseList;
	}
	public void setChooseList(List<VoteChooseBean> chooseList) {
		this.chooseList = chooseList;
	}
	public List<VotePercent> getOptionPsercentList() {
		return optionPsercentList;
	}
	public void setOptionPsercentList(List<VotePercent> optionPsercentList) {
		this.optionPsercentList = optionPsercentList;
	}
	/**
	 * Returns true at the first option whose image1 StringUtil.isEmpty does not reject; for images
	 * null, "" and "a.jpg" it answers true at the third. A null or empty list gives false.
	 */
	public boolean optionHasImage() {
		if (optionsList == null) {
		return false;
		}
		for (VoteOptionBean voteOptionBean : optionsList) {
			if (!StringUtil.isEmpty(voteOptionBean.getImage1())) {
				return true;
			}
		}
		return false;
	}
}
