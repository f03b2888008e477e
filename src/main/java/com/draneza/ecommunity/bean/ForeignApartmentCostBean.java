/*
 * Holds one fee line for an apartment as strings, mostly in uppercase server-style names. Two
 * getters derive display text: getLIMITDATE keeps the first 10 characters, and getCostPeriod
 * builds a period label from the start and end values. Both fall back to the raw text when a
 * string is too short to cut.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.StringUtil;

import java.io.Serializable;

public class ForeignApartmentCostBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 收费明细ID
	 */
	private String ID;
	/**
	 * 年
	 */
	private String FEEYEAR;
	/**
	 * 月
	 */
	private String FEEMONTH;
	/**
	 * 费用明细
	 */
	private String FEEDETAIL;
	// 总费用
	private String total;
	/**
	 * 物业公司收费标准
	 */
	private String PRICE;
	/**
	 * 优惠价格
	 */
	private String PRICEDISCOUNT;
	/**
	 * 已缴金额
	 */
	private String PRICEPAID;
	/**
	 * 单位
	 */
	private String QS;
	// 收费开始日期
	private String STARTDATE;
	// 收费结束日期
	private String ENDDATE;
	// 缴费期限
	private String LIMITDATE;
	// 账单分期情况备注
	private String remarks;

	public String getID() {
		return ID;
	}

	public void setID(String value) {
		this.ID = value;
	}

	public String getFEEYEAR() {
		return FEEYEAR;
	}

	public void setFEEYEAR(String value) {
		this.FEEYEAR = value;
	}

	public String getFEEMONTH() {
		return FEEMONTH;
	}

	public void setFEEMONTH(String value) {
		this.FEEMONTH = value;
	}

	public String getFEEDETAIL() {
		return FEEDETAIL;
	}

	public void setFEEDETAIL(String value) {
		this.FEEDETAIL = value;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String value) {
		this.PRICE = value;
	}

	public String getPRICEDISCOUNT() {
		return PRICEDISCOUNT;
	}

	public void setPRICEDISCOUNT(String value) {
		this.PRICEDISCOUNT = value;
	}

	public String getPRICEPAID() {
		return PRICEPAID;
	}

	public void setPRICEPAID(String value) {
		this.PRICEPAID = value;
	}

	public String getQS() {
		return QS;
	}

	public void setQS(String value) {
		this.QS = value;
	}

	public String getSTARTDATE() {
		return STARTDATE;
	}

	public void setSTARTDATE(String value) {
		this.STARTDATE = value;
	}

	public String getENDDATE() {
		return ENDDATE;
	}

	public void setENDDATE(String value) {
		this.ENDDATE = value;
	}

	public String getLIMITDATE() {
		// Returns the first 10 characters, so a 19-character value is cut to 10. A value shorter
		// than 10 or null makes substring throw, and the raw value, possibly null, is returned
		// instead.
		String date;
		try {
			date = LIMITDATE.substring(0, 10);
		} catch (Exception e) {
			date = LIMITDATE;
		}
		return date;
	}

	public void setLIMITDATE(String value) {
		LIMITDATE = value;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCostPeriod(Context context) {
		// Emptiness is tested with StringUtil.isEmpty. When both ends are present, each is cut to
		// 10 characters and the two are joined with "~". With only a start, the full start plus
		// the start_ suffix is returned; with only an end, the full end plus the end_ suffix. With
		// neither, the result is null.
		String period;
		try {
			if (!StringUtil.isEmpty(STARTDATE) && !StringUtil.isEmpty(ENDDATE)) {
				period = STARTDATE.substring(0, 10) + "~" + ENDDATE.substring(0, 10);
			} else if (!StringUtil.isEmpty(STARTDATE)) {
				period = STARTDATE + context.getString(R.string.start_);
			} else if (!StringUtil.isEmpty(ENDDATE)) {
				period = ENDDATE + context.getString(R.string.end_);
			} else {
				period = null;
			}
		} catch (Exception e) {
			// Reached when a value in the two-sided case is shorter than 10 characters. The raw
			// start and end are then joined with "~" without cutting.
			period = STARTDATE + "~" + ENDDATE;
		}
		return period;
	}
}
