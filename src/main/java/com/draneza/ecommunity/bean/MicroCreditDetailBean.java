/*
 * Serializable description of one loan product: identity, money limit, deadline, rate, guarantee
 * type, page-view counters and free-text explanations. Every value, amounts and rates included,
 * stays a String, so no parsing or formatting happens here and callers must convert before any
 * arithmetic.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class MicroCreditDetailBean implements Serializable {
	/**
	 * Fixed serial id; Java serialization still reads older data after fields are added, leaving
	 * the new ones null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String createTime;
	private String sequence;
	private String name;
	private String picture;
	/**
	 * Kept as text, as are deadline and moneyRate; null or empty values are returned unchanged.
	 */
	private String limitMoney;
	private String deadline;
	private String moneyRate;
	private String guaranteeType;
	private String exPlain;
	/**
	 * The three counters are strings too, so comparing or summing them needs parsing by the
	 * caller.
	 */
	private String currentPv;
	private String threePv;
	private String recordPv;
	private String productStade;// 状态
	private String type; // 贷款分类标志

	private String applyCondition; // 申请条件
	private String purpose; // 信贷用途
	private String limitMoneyInfo; // 额度说明
	private String deadLineInfo; // 期限说明

	/**
	 * Two generic extra fields declared on one line, each with its own accessor pair.
	 */
	private String field2, field3;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(String limitMoney) {
		this.limitMoney = limitMoney;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getMoneyRate() {
		return moneyRate;
	}

	public void setMoneyRate(String moneyRate) {
		this.moneyRate = moneyRate;
	}

	public String getGuaranteeType() {
		return guaranteeType;
	}

	public void setGuaranteeType(String guaranteeType) {
		this.guaranteeType = guaranteeType;
	}

	/**
	 * The accessor names follow the field's capital P, giving the property name exPlain.
	 */
	public String getExPlain() {
		return exPlain;
	}

	public void setExPlain(String exPlain) {
		this.exPlain = exPlain;
	}

	public String getCurrentPv() {
		return currentPv;
	}

	public void setCurrentPv(String currentPv) {
		this.currentPv = currentPv;
	}

	public String getThreePv() {
		return threePv;
	}

	public void setThreePv(String threePv) {
		this.threePv = threePv;
	}

	public String getRecordPv() {
		return recordPv;
	}

	public void setRecordPv(String recordPv) {
		this.recordPv = recordPv;
	}

	public String getProductStade() {
		return productStade;
	}

	public void setProductStade(String productStade) {
		this.productStade = productStade;
	}

	public String getApplyCondition() {
		return applyCondition;
	}

	public void setApplyCondition(String applyCondition) {
		this.applyCondition = applyCondition;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getLimitMoneyInfo() {
		return limitMoneyInfo;
	}

	public void setLimitMoneyInfo(String limitMoneyInfo) {
		this.limitMoneyInfo = limitMoneyInfo;
	}

	/**
	 * The accessors spell Deadline with a lower-case l while the field is deadLineInfo; binding by
	 * field name sees the capital-L form, binding by bean property sees deadlineInfo.
	 */
	public String getDeadlineInfo() {
		return deadLineInfo;
	}

	public void setDeadlineInfo(String deadLineInfo) {
		this.deadLineInfo = deadLineInfo;
	}

	public String getField2() {
		return field2;
	}

	public void setField2(String field2) {
		this.field2 = field2;
	}

	public String getField3() {
		return field3;
	}

	public void setField3(String field3) {
		this.field3 = field3;
	}

}
