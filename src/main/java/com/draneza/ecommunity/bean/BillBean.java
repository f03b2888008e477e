/*
 * Holds one fee bill for a room or parking space: money amounts as doubles, and dates, readings
 * and identifiers as strings, plus an in-memory checked flag. Nearly every member is a plain
 * accessor. The one derived value is getIsCharge, which combines the raw paid flag with the due
 * and debt amounts into one of three localized status strings, so it needs a Context. The class is
 * Serializable, so a whole instance can go through Java serialization, including the two public
 * fields at the end.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;

/**
 * [账单实体类]
 * 
 */
public class BillBean implements Serializable {

	/**
	 * Kept at 1L. Instances serialized under this value stay readable as long as it is unchanged.
	 * Changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 账单ID
	 */
	private String feesId;
	/**
	 * 户主名称
	 */
	private String custName;
	
	/**
	 * Leaves every field at its Java default: strings null, amounts 0.0 and checked false.
	 */
	public BillBean() {
		super();
	}

	/**
	 * 收费标准
	 */
	private String costName;
	/**
	 * 传递的参数
	 */
	private String flag;

	/**
	 * 应缴金额
	 */
	private double dueAmount;
	/**
	 * 实缴金额
	 */
	private double paidAmount;
	/**
	 * 退费金额
	 */
	private double refundAmount;
	/**
	 * 欠缴金额
	 */
	private double debtsAmount;
	/**
	 * 账单开始时间
	 */
	private String feesStartDate;
	/**
	 * 账单结束时间
	 */
	private String feesEndDate;
	/**
	 * 缴费日期
	 */
	private String chargeDate;
	
	/**
	 * 单元编号
	 */
	private String unitNo;
	/**
	 * 房间编号
	 */
	private String roomNo;
	/**
	 * 收费标准编号
	 */
	private String pCode;
	/**
	 * 房间类型
	 */
	private String roomType;
	/**
	 * 公司ID
	 */
	private String companyId;
	/**
	 * 车场id
	 */
	private String carparkID;
	/**
	 * 是否已缴（已缴：1）
	 */
	private String isCharge;
	/**
	 * 物业公司ID
	 */
	private String propertyComId;
	/**
	 * 房间id
	 */
	private String roomId;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 车库名称
	 */
	private String garageName;
	/**
	 * 车位号
	 */
	private String carPortNo;

	/**
	 * 上次读数
	 */
	private String preNum;
	/**
	 * 本次读数
	 */
	private String currentNum;
	/**
	 * 收费状态
	 */
	private String feeStateName;
	/**
	 * 楼栋编号
	 */
	private String floorNo;
	
	/**
	 * 电话
	 */
	private String phone;
	
	/**
	 * 片区名称
	 */
	private String areaName;
	private String areaId;
	
	
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	public String getCarparkID() {
		return carparkID;
	}

	public void setCarparkID(String carparkID) {
		this.carparkID = carparkID;
	}
	
	/**
	 * Selection state that no other member here reads. It starts false and, since it is not
	 * transient, it is serialized with the rest.
	 */
	private boolean checked;
	

	public String getFeesId() {
		return feesId;
	}

	public void setFeesId(String feesId) {
		this.feesId = feesId;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getPropertyComId() {
		return propertyComId;
	}

	public void setPropertyComId(String propertyComId) {
		this.propertyComId = propertyComId;
	}

	/**
	 * Returns display text rather than the raw isCharge value. Only the exact string "1" counts as
	 * paid, so null, "0" or any other value falls through to the amount test. Because of this,
	 * callers must pass a Context and the R string resources must exist.
	 */
	public String getIsCharge(Context context) {
		if ("1".equals(isCharge))
			// 已缴费
			return context.getString(R.string.hasPay_);
		else{
			// Exact double equality decides between unpaid and partly paid. With due 100.0 and
			// debts 100.0 nothing has been paid off, so the unpaid text is returned. With due
			// 100.0 and debts 40.0 the arrears text is returned. A debt that differs only by
			// rounding also counts as partly paid.
			if(dueAmount==debtsAmount){
				// 未缴费
				return context.getString(R.string.unPay_);
			}
			else{
				return context.getString(R.string.paidArrears);
			}
		}
	}

	/**
	 * Stores the raw flag. No getter returns it unchanged; it is only read back through
	 * getIsCharge(Context).
	 */
	public void setIsCharge(String isCharge) {
		this.isCharge = isCharge;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
	public String getFeesEndDate() {
		return feesEndDate;
	}

	public void setFeesEndDate(String feesEndDate) {
		this.feesEndDate = feesEndDate;
	}
	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFloorNo() {
		return floorNo;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}
	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * Both dueAmount and debtsAmount feed the status comparison in getIsCharge, so they must be
	 * set consistently for that text to be right.
	 */
	public double getDueAmount() {
		return dueAmount;
	}

	public void setDueAmount(double dueAmount) {
		this.dueAmount = dueAmount;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public double getDebtsAmount() {
		return debtsAmount;
	}

	public void setDebtsAmount(double debtsAmount) {
		this.debtsAmount = debtsAmount;
	}

	public String getFeesStartDate() {
		return feesStartDate;
	}

	public void setFeesStartDate(String feesStartDate) {
		this.feesStartDate = feesStartDate;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}

	public String getCostName() {
		return costName;
	}

	public void setCostName(String costName) {
		this.costName = costName;
	}

	public String getpCode() {
		return pCode;
	}

	public void setpCode(String pCode) {
		this.pCode = pCode;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGarageName() {
		return garageName;
	}

	public void setGarageName(String garageName) {
		this.garageName = garageName;
	}

	public String getCarPortNo() {
		return carPortNo;
	}

	public void setCarPortNo(String carPortNo) {
		this.carPortNo = carPortNo;
	}

	public String getPreNum() {
		return preNum;
	}

	public void setPreNum(String preNum) {
		this.preNum = preNum;
	}

	public String getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(String currentNum) {
		this.currentNum = currentNum;
	}

	public String getFeeStateName() {
		return feeStateName;
	}

	public void setFeeStateName(String feeStateName) {
		this.feeStateName = feeStateName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * These two public fields have no accessors and are read and written directly. They are still
	 * part of the serialized form.
	 */
	public String agentCode;
	public String provinceOrgCode;
}
