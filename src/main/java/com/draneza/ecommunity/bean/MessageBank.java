/*
 * Read-only bank message with the branch, account manager and phone it came from, and two Y/N
 * flags. isRead is the only settable field, so a message can be marked read locally. Both flag
 * getters return true only for exactly "Y" and treat null as false.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class MessageBank implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String branchName;// 银行机构
	private String branchPerson;// 客户经理
	private String branchPhone;
	private String createTime;
	private String isRead;// Y 为已读
	private String replyReadState;// Y 为有未读回复

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getBranchPerson() {
		return branchPerson;
	}

	public String getBranchPhone() {
		return branchPhone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public boolean getIsRead() {
		return "Y".equals(isRead);
	}

	public boolean getReplyReadState() {
		return "Y".equals(replyReadState);
	}
}
