/*
 * Carries one order's fields as strings, mostly with plain accessors. A few getters convert on
 * read: the status code becomes a Chinese display label, the shipping flag becomes a boolean and
 * the paid amount is parsed to a double. Setters always take the raw string form, so reads and
 * writes of these fields do not use the same form.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

/**
 * 订单实体类
 */
public class OrderBean implements Serializable {
	/**
	 * Fixed at 1L; Java serialization rejects stored forms whose id differs from the class's, so
	 * changing it makes earlier serialized orders fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 订单ID
	private String sequence;// 订单流水号
	private String orderId;
	private String paymentTime;// 支付完成时间
	private String deleteFlag;// 标识符
	private String refuseReason;// 拒绝原因
	/**
	 * Public and returned raw by getLastStatus, unlike status, whose getter translates it.
	 */
	public String lastStatus;
	private String orderType;// 订单类型
	private String totalAmount;// 订单应付金额
	/**
	 * Public field holding the raw status code. Callers that must compare codes such as "FINISH"
	 * read this field, because getStatus returns the translated label instead.
	 */
	public String status;// 订单状态
	private String unSubTime;// 未付款时间
	private String concessions;// 优惠
	private String conAmount;// 优惠金额
	private String buyerId;// 买家id
	private String buyerName;// 买家名称
	private String contact;// 联系人
	private String address;// 配送地址
	private String reserve;// 预约
	private String shipping;// 是否配送
	private String cancelReason;// 取消原因
	private String createTime;// 下单时间
	private String selectBeginTime;// 预约开始时间
	private String selectEndTime;// 预约结束时间
	private String orderChildId;// 子订单id
	private String enVcptrsseq;
	private String sendTime;// 送货时间
	private String okTime;// 收货时间

	private String isRead;
	private String payType;

	/**
	 * Kept as text; getTotalPaidAmount parses it on every call.
	 */
	private String totalPaidAmount;// 实际支付金额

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

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Parses the stored text each call. Null throws NullPointerException and non-numeric text
	 * NumberFormatException, so an order without a paid amount must not reach this getter. For
	 * "12.50" it returns 12.5.
	 */
	public double getTotalPaidAmount() {
		return Double.parseDouble(totalPaidAmount);
	}

	public void setTotalPaidAmount(String totalPaidAmount) {
		this.totalPaidAmount = totalPaidAmount;
	}

	/**
	 * Maps each of the nine known status codes to a fixed Chinese label, for example "UNPAY" to
	 * 待付款 and "FINISH" to 交易完成. The comparisons are case-sensitive, and an unknown code or null is
	 * returned unchanged, so the result may be either a label or a code.
	 */
	public String getStatus() {

		if ("UNPANYMENT".equals(status))
			return "待处理";
		if ("ACCEPT".equals(status))
			return "商户接受";
		if ("UNPAY".equals(status))
			return "待付款";
		if ("CUSTOMERCANCEL".equals(status))
			return "取消待确认";
		if ("CASHPAYMENT".equals(status))
			return "现金支付待确认";
		if ("ONLINEPAYMENT".equals(status))
			return "在线支付";
		if ("FINISH".equals(status))
			return "交易完成";
		if ("CANCEL".equals(status))
			return "已取消";
		if ("PAYSUCCESS".equals(status))
			return "支付成功";

		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUnSubTime() {
		return unSubTime;
	}

	public void setUnSubTime(String unSubTime) {
		this.unSubTime = unSubTime;
	}

	public String getConcessions() {
		return concessions;
	}

	public void setConcessions(String concessions) {
		this.concessions = concessions;
	}

	public String getConAmount() {
		return conAmount;
	}

	public void setConAmount(String conAmount) {
		this.conAmount = conAmount;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	/**
	 * True only for the exact string "Y"; "y", "N", null or anything else gives false.
	 */
	public boolean getShipping() {
		if ("Y".equals(shipping))
			return true;

		return false;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getSelectBeginTime() {
		return selectBeginTime;
	}

	public void setSelectBeginTime(String selectBeginTime) {
		this.selectBeginTime = selectBeginTime;
	}

	public String getSelectEndTime() {
		return selectEndTime;
	}

	public void setSelectEndTime(String selectEndTime) {
		this.selectEndTime = selectEndTime;
	}

	public String getOrderChildId() {
		return orderChildId;
	}

	public void setOrderChildId(String orderChildId) {
		this.orderChildId = orderChildId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getOkTime() {
		return okTime;
	}

	public void setOkTime(String okTime) {
		this.okTime = okTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public String getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(String lastStatus) {
		this.lastStatus = lastStatus;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getEnVcptrsseq() {
		return enVcptrsseq;
	}

	public void setEnVcptrsseq(String enVcptrsseq) {
		this.enVcptrsseq = enVcptrsseq;
	}

}
