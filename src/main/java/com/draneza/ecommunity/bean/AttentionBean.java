/*
 * Gives the whole process one view of the user's followed location and branch through a lazily
 * created single instance. Its accessors store nothing in the object; they read and write string
 * entries in PrefsUtil under fixed keys, with the application instance as context. Each getter
 * passes "" as the default, and each setter writes its value under the same key its getter reads.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.util.PrefsUtil;

public class AttentionBean {

	/**
	 * Set once by getInstance and never cleared.
	 */
	private static AttentionBean instance;

	private AttentionBean() {
	}

	/**
	 * The unlocked null check skips synchronization once the instance exists. The second check
	 * inside the lock stops two threads that both saw null from each building an instance.
	 */
	public static AttentionBean getInstance() {

		if (instance == null) {
			synchronized (AttentionBean.class) {
				if (instance == null) {
					instance = new AttentionBean();
				}
			}
		}
		return instance;
	}

	/**
	 * The key "attentionProviceId" must stay exactly as written. The getter and setter share it,
	 * and any change would stop earlier stored values from being found.
	 */
	public String getAttentionProviceId() {
		return PrefsUtil.getString2(MyApplication.getInstance(),
				"attentionProviceId", "");
	}

	public void setAttentionProviceId(String attentionProviceId) {
		PrefsUtil.putString(MyApplication.getInstance(), "attentionProviceId",
				attentionProviceId);
	}

	public String getAttentionProvice() {
		return PrefsUtil.getString2(MyApplication.getInstance(),
				"attentionProvice", "");
	}

	public void setAttentionProvice(String attentionProvice) {
		PrefsUtil.putString(MyApplication.getInstance(), "attentionProvice",
				attentionProvice);
	}

	public String getAttentionCity() {
		return PrefsUtil.getString2(MyApplication.getInstance(),
				"attentionCity", "");
	}

	public void setAttentionCity(String attentionCity) {
		PrefsUtil.putString(MyApplication.getInstance(), "attentionCity",
				attentionCity);
	}

	public String getAttentionCityCode() {
		return PrefsUtil.getString2(MyApplication.getInstance(),
				"attentionCityCode", "");
	}

	public void setAttentionCityCode(String attentionCityCode) {
		PrefsUtil.putString(MyApplication.getInstance(), "attentionCityCode",
				attentionCityCode);
	}

	public String getAttentionCommunity() {
		return PrefsUtil.getString2(MyApplication.getInstance(),
				"attentionCommunity", "");
	}

	public void setAttentionCommunity(String attentionCommunity) {
		PrefsUtil.putString(MyApplication.getInstance(), "attentionCommunity",
				attentionCommunity);
	}

	public String getAttentionCommunityCode() {
		return PrefsUtil.getString2(MyApplication.getInstance(),
				"attentionCommunityCode", "");
	}

	public void setAttentionCommunityCode(String attentionCommunityCode) {
		PrefsUtil.putString(MyApplication.getInstance(),
				"attentionCommunityCode", attentionCommunityCode);
	}

	public String getAgentCode() {
		return PrefsUtil
				.getString2(MyApplication.getInstance(), "agentCode", "");
	}

	public void setAgentCode(String agentCode) {
		PrefsUtil.putString(MyApplication.getInstance(), "agentCode", agentCode);
	}

	/**
	 * Keys such as "flag", "cid", "wcode" and "branchCode" are plain words. A new key here must
	 * differ from them and from AboutTokenBean's keys, since both classes call PrefsUtil with the
	 * same context.
	 */
	public String getFlag() {
		return PrefsUtil.getString2(MyApplication.getInstance(), "flag", "");
	}

	public void setFlag(String flag) {
		PrefsUtil.putString(MyApplication.getInstance(), "flag", flag);
	}

	public String getCname() {
		return PrefsUtil.getString2(MyApplication.getInstance(), "cname", "");
	}

	public void setCname(String cname) {
		PrefsUtil.putString(MyApplication.getInstance(), "cname", cname);
	}

	public String getCid() {
		return PrefsUtil.getString2(MyApplication.getInstance(), "cid", "");
	}

	public void setCid(String cid) {
		PrefsUtil.putString(MyApplication.getInstance(), "cid", cid);
	}

	/**
	 * These keys use the same names as AttentionAreaBean's wcode and branchCode, but nothing in
	 * this class copies values across; callers set each one.
	 */
	public String getWcode() {
		return PrefsUtil.getString2(MyApplication.getInstance(), "wcode", "");
	}

	public void setWcode(String wcode) {
		PrefsUtil.putString(MyApplication.getInstance(), "wcode", wcode);
	}

	public String getBranchCode() {
		return PrefsUtil
				.getString2(MyApplication.getInstance(), "branchCode", "");
	}

	public void setBranchCode(String branchCode) {
		PrefsUtil.putString(MyApplication.getInstance(), "branchCode",
				branchCode);
	}

	public String getBranchName() {
		return PrefsUtil
				.getString2(MyApplication.getInstance(), "branchName", "");
	}

	public void setBranchName(String branchName) {
		PrefsUtil.putString(MyApplication.getInstance(), "branchName",
				branchName);
	}

}
