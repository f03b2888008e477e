/*
 * Serializable holder for a reply target: module flag, info id, reply-to-main flag, reply id and
 * nickname, all strings. No method checks or converts them, so each getter returns exactly what
 * its setter stored, or null.
 */
package com.draneza.ecommunity.bean.params;

import java.io.Serializable;

public class LeaveMessageParamsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String moduleFlag;
	private String infoId;
	private String isReplyMain;
	private String irId;
	private String nickName;
	
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getIrId() {
		return irId;
	}
	public void setIrId(String irId) {
		this.irId = irId;
	}
	public String getIsReplyMain() {
		return isReplyMain;
	}
	public void setIsReplyMain(String isReplyMain) {
		this.isReplyMain = isReplyMain;
	}
	public String getModuleFlag() {
		return moduleFlag;
	}
	public void setModuleFlag(String moduleFlag) {
		this.moduleFlag = moduleFlag;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
