/*
 * Gson-mapped push message whose fields take the JSON keys named in SerializedName; it is
 * Serializable so it can be stored or passed between components.
 */
package com.draneza.gopushlibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送消息
 * 
 */
public class PushMessage implements Serializable {
	/**
	 * 消息内容
	 */
	@SerializedName("msg")
	public String msg;
	/**
	 * 消息ID
	 */
	@SerializedName("mid")
	public long mid;
	/**
	 * 消息类型
	 */
	@SerializedName("mtype")
	public int mtype;
	
	/**
	 * 组id
	 */
	@SerializedName("gid")
	public String gid;
	/**
	 * 用户Id
	 */
	@SerializedName("userId")
	public String userId;
	
	@SerializedName("isRead")
	public String isRead;
	public PushMessage() {

	}

	/**
	 * GoPushCli.crawl builds messages with this constructor, so gid, userId and isRead stay null.
	 */
	public PushMessage(String msg, long mid, int mtype) {
		this.msg = msg;
		this.mid = mid;
		this.mtype = mtype;
	}
}
