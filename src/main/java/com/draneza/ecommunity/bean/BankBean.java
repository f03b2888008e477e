/*
 * Carries one bank branch record as plain string fields, each with a getter and setter and no
 * other logic. The fields cover identity and hierarchy, address and contacts, settlement and
 * clearing branches, workday and weekend opening times, images and a description. Every field
 * starts null and stays null until its setter runs. No setter checks, trims or converts its value.
 */
package com.draneza.ecommunity.bean;

public class BankBean {

	/**
	 * 分行ID
	 */
	private String brhBankid;

	/**
	 * 机构ID
	 */
	private String brhId;

	/**
	 * 分行名称
	 */
	private String brhName;

	/**
	 * 分行级别
	 */
	private String brhLevel;
	/**
	 * 上级ID
	 */
	private String brhParentid;
	/**
	 * 分行区域ID
	 */
	private String brhRegionid;
	/**
	 * 分行地址
	 */
	private String brhAddress;
	/**
	 * 分行处理分行
	 */
	private String brhDealbranch;
	/**
	 * 分行状态
	 */
	private String brhStt;
	/**
	 * 分行负责人
	 */
	private String brhPerson;
	/**
	 * 分行联系电话
	 */
	private String brhPhone;
	/**
	 * 分行清算分行
	 */
	private String brhLiquidatebranch;
	/**
	 * 分行简称
	 */
	private String brhShortname;

	/**
	 * 受理网点标识
	 */
	private String brhTeller;
	/**
	 * 账号
	 */
	private String brhAccount;

	/**
	 * 跨分行结算标识
	 */
	private String brhYnbranch;

	/**
	 * 时间戳
	 */
	private String brhTimestamp;

	/**
	 * 所属部门编号
	 */
	private String brhBelongdept;

	/**
	 * 分行城市代码
	 */
	private String brhCitycode;

	/**
	 * 工作日营业开始时间
	 */
	private String brhWorkdayBegintime;

	/**
	 * 工作日营业结束时间
	 */
	private String brhWorkdayEndtime;

	/**
	 *公休日营业开始时间
	 */
	private String brhWeekendBegintime;

	/**
	 * 公休日营业结束时间
	 */
	private String brhWeekendEndtime;

	/**
	 * 银行联系电话
	 * */
	private String brhOfficePhone;

	/**
	 * 分行网点图片
	 */
	private String brhPicture;

	/**
	 * 分行标志
	 */
	private String brhFlag;
	/**
	 * 分行负责人图片
	 */
	private String brhPersonImage;
	/**
	 * 分行描述
	 */
	private String brhDesc;

	/**
	 * brhLeft, brhRight and brhPath are stored as opaque strings; this class gives them no meaning
	 * and ties them to no other field.
	 */
	private String brhLeft;
	private String brhRight;
	private String brhPath;
	/**
	 * 分行所在城市
	 */
	private String brhCity;

	public String getBrhBankid() {
		return brhBankid;
	}

	public void setBrhBankid(String brhBankid) {
		this.brhBankid = brhBankid;
	}

	/**
	 * brhId and brhBankid are separate fields set independently; nothing here keeps one in step
	 * with the other.
	 */
	public String getBrhId() {
		return brhId;
	}

	public void setBrhId(String brhId) {
		this.brhId = brhId;
	}

	public String getBrhName() {
		return brhName;
	}

	public void setBrhName(String brhName) {
		this.brhName = brhName;
	}

	public String getBrhLevel() {
		return brhLevel;
	}

	/**
	 * The level is kept as a string, so any numeric use needs parsing by the caller.
	 */
	public void setBrhLevel(String brhLevel) {
		this.brhLevel = brhLevel;
	}

	public String getBrhParentid() {
		return brhParentid;
	}

	/**
	 * Takes any string; no check ties the parent id to an existing branch record.
	 */
	public void setBrhParentid(String brhParentid) {
		this.brhParentid = brhParentid;
	}

	public String getBrhRegionid() {
		return brhRegionid;
	}

	public void setBrhRegionid(String brhRegionid) {
		this.brhRegionid = brhRegionid;
	}

	public String getBrhAddress() {
		return brhAddress;
	}

	public void setBrhAddress(String brhAddress) {
		this.brhAddress = brhAddress;
	}

	public String getBrhDealbranch() {
		return brhDealbranch;
	}

	public void setBrhDealbranch(String brhDealbranch) {
		this.brhDealbranch = brhDealbranch;
	}

	public String getBrhStt() {
		return brhStt;
	}

	/**
	 * The status is stored as received; this class defines no allowed values.
	 */
	public void setBrhStt(String brhStt) {
		this.brhStt = brhStt;
	}

	public String getBrhPerson() {
		return brhPerson;
	}

	public void setBrhPerson(String brhPerson) {
		this.brhPerson = brhPerson;
	}

	public String getBrhPhone() {
		return brhPhone;
	}

	/**
	 * brhPhone and brhOfficePhone are two independent strings, so setting one leaves the other
	 * untouched.
	 */
	public void setBrhPhone(String brhPhone) {
		this.brhPhone = brhPhone;
	}

	public String getBrhLiquidatebranch() {
		return brhLiquidatebranch;
	}

	/**
	 * The clearing branch and the handling branch (brhDealbranch) are separate fields, and no link
	 * between them is enforced.
	 */
	public void setBrhLiquidatebranch(String brhLiquidatebranch) {
		this.brhLiquidatebranch = brhLiquidatebranch;
	}

	public String getBrhShortname() {
		return brhShortname;
	}

	public void setBrhShortname(String brhShortname) {
		this.brhShortname = brhShortname;
	}

	public String getBrhTeller() {
		return brhTeller;
	}

	public void setBrhTeller(String brhTeller) {
		this.brhTeller = brhTeller;
	}

	public String getBrhAccount() {
		return brhAccount;
	}

	/**
	 * The account is held as a string, so leading zeros survive.
	 */
	public void setBrhAccount(String brhAccount) {
		this.brhAccount = brhAccount;
	}

	public String getBrhYnbranch() {
		return brhYnbranch;
	}

	/**
	 * The cross-branch settlement flag is a free string; this class defines no true or false
	 * values for it.
	 */
	public void setBrhYnbranch(String brhYnbranch) {
		this.brhYnbranch = brhYnbranch;
	}

	public String getBrhTimestamp() {
		return brhTimestamp;
	}

	/**
	 * The timestamp is kept as text and never parsed, so its format is whatever the setter
	 * received.
	 */
	public void setBrhTimestamp(String brhTimestamp) {
		this.brhTimestamp = brhTimestamp;
	}

	public String getBrhBelongdept() {
		return brhBelongdept;
	}

	public void setBrhBelongdept(String brhBelongdept) {
		this.brhBelongdept = brhBelongdept;
	}

	public String getBrhCitycode() {
		return brhCitycode;
	}

	public void setBrhCitycode(String brhCitycode) {
		this.brhCitycode = brhCitycode;
	}

	public String getBrhWorkdayBegintime() {
		return brhWorkdayBegintime;
	}

	/**
	 * Workday and weekend opening and closing times are four unrelated strings; nothing checks
	 * that a begin time precedes its end time.
	 */
	public void setBrhWorkdayBegintime(String brhWorkdayBegintime) {
		this.brhWorkdayBegintime = brhWorkdayBegintime;
	}

	public String getBrhWorkdayEndtime() {
		return brhWorkdayEndtime;
	}

	public void setBrhWorkdayEndtime(String brhWorkdayEndtime) {
		this.brhWorkdayEndtime = brhWorkdayEndtime;
	}

	public String getBrhWeekendBegintime() {
		return brhWeekendBegintime;
	}

	public void setBrhWeekendBegintime(String brhWeekendBegintime) {
		this.brhWeekendBegintime = brhWeekendBegintime;
	}

	public String getBrhWeekendEndtime() {
		return brhWeekendEndtime;
	}

	public void setBrhWeekendEndtime(String brhWeekendEndtime) {
		this.brhWeekendEndtime = brhWeekendEndtime;
	}

	public String getBrhOfficePhone() {
		return brhOfficePhone;
	}

	public void setBrhOfficePhone(String brhOfficePhone) {
		this.brhOfficePhone = brhOfficePhone;
	}

	public String getBrhPicture() {
		return brhPicture;
	}

	/**
	 * brhPicture and brhPersonImage are separate image strings, and a null value means that image
	 * was never set.
	 */
	public void setBrhPicture(String brhPicture) {
		this.brhPicture = brhPicture;
	}

	public String getBrhFlag() {
		return brhFlag;
	}

	/**
	 * brhFlag is another free string with no values defined here.
	 */
	public void setBrhFlag(String brhFlag) {
		this.brhFlag = brhFlag;
	}

	public String getBrhPersonImage() {
		return brhPersonImage;
	}

	public void setBrhPersonImage(String brhPersonImage) {
		this.brhPersonImage = brhPersonImage;
	}

	public String getBrhDesc() {
		return brhDesc;
	}

	public void setBrhDesc(String brhDesc) {
		this.brhDesc = brhDesc;
	}

	public String getBrhLeft() {
		return brhLeft;
	}

	public void setBrhLeft(String brhLeft) {
		this.brhLeft = brhLeft;
	}

	public String getBrhRight() {
		return brhRight;
	}

	public void setBrhRight(String brhRight) {
		this.brhRight = brhRight;
	}

	public String getBrhPath() {
		return brhPath;
	}

	public void setBrhPath(String brhPath) {
		this.brhPath = brhPath;
	}

	public String getBrhCity() {
		return brhCity;
	}

	/**
	 * brhCity and brhCitycode are set independently, so a record can hold a city name that does
	 * not match its code.
	 */
	public void setBrhCity(String brhCity) {
		this.brhCity = brhCity;
	}

}
