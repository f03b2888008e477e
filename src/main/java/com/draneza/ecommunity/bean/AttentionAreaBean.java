/*
 * Represents a followed residential area in the shape MyAttentionBean defines. picture, areaName,
 * areaAddress and areaId back the image, title, description and id getters. The price, sale and
 * business-hour getters return null, and getIsdiscount returns false. Province and city names come
 * either from their own setters or from setNameAllPath splitting a dash-separated path. Two
 * instances are equal exactly when their areaId values match.
 */
package com.draneza.ecommunity.bean;

public class AttentionAreaBean extends MyAttentionBean {
	/**
	 * Plain flag that stays false until setRoomArea is called; nothing else in this class reads
	 * it.
	 */
	private boolean roomArea;
	/**
	 * 小区ID
	 */
	public String areaId = "";
	/**
	 * 小区Code
	 */
	public String branchCode = "";
	/**
	 * 小区名称
	 */
	public String areaName;
	public String wcode;
	/**
	 * 小区图片
	 */
	public String picture;
	/**
	 * 小区地址
	 */
	public String areaAddress;
	/**
	 * 省
	 */
	public String province;
	private String provinceCode;
	/**
	 * Written both by setProviceName and by the first segment of setNameAllPath, so whichever runs
	 * last wins.
	 */
	private String provinceName;
	/**
	 * 市
	 */
	private String cityName;
	private String cityCode;

	private String flag;
	private String cid;

	/**
	 * 是否默认
	 */
	public String isDefault;

	public String branchName;
	private String showType;
	private String nameAllPath;

	/**
	 * Leaves areaId and branchCode at their "" initial values and every other string null.
	 */
	public AttentionAreaBean() {
	}


	public AttentionAreaBean(String areaId, String areaName, String picture) {
		this.areaId = areaId;
		this.areaName = areaName;
		this.picture = picture;
	}

	public AttentionAreaBean(String areaId, String areaName, String wcode,
			String branchCode) {
		this.areaId = areaId;
		this.areaName = areaName;
		this.wcode = wcode;
		this.branchCode = branchCode;
	}

	@Override
	public String getImage() {
		return picture;
	}

	@Override
	public String getTitle() {
		return areaName;
	}

	@Override
	public String getDesc() {
		return areaAddress;
	}

	@Override
	public String getPrice() {
		return null;
	}

	@Override
	public String getDiscountPrice() {
		return null;
	}

	@Override
	public String getId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	/**
	 * True only for the exact string "Y"; null, "y" or "N" all give false.
	 */
	public boolean getIsDefault() {
		return "Y".equals(isDefault);
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Hashes areaId alone so it stays consistent with equals; a null areaId gives 31*1+0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((areaId == null) ? 0 : areaId.hashCode());
		return result;
	}

	/**
	 * Requires the exact same class, so an instance of a subclass never equals this one. It then
	 * compares areaId, treating null as equal to null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AttentionAreaBean other = (AttentionAreaBean) obj;
		if (areaId == null) {
			if (other.areaId != null)
				return false;
		} else if (!areaId.equals(other.areaId))
			return false;
		return true;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public String getWcode() {
		return wcode;
	}

	/**
	 * Returns this so setWcode can be chained, unlike the other setters.
	 */
	public AttentionAreaBean setWcode(String wcode) {
		this.wcode = wcode;
		return this;
	}

	@Override
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	@Override
	public String getSaleNum() {
		return null;
	}

	public boolean isRoomArea() {
		return roomArea;
	}

	public void setRoomArea(boolean roomArea) {
		this.roomArea = roomArea;
	}

	@Override
	public boolean getIsdiscount() {
		return false;
	}

	@Override
	public String getBusBeginTime() {
		return null;
	}

	@Override
	public String getBusEndTime() {
		return null;
	}

	@Override
	public String getProvinceName() {
		return provinceName;
	}

	public void setProviceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@Override
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	@Override
	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	/**
	 * nameAllPath is stored before parsing, so it is kept even when the split fails. For "A-B-C",
	 * provinceName becomes "A", cityName becomes "B" and "C" is dropped. For "A" alone,
	 * provinceName becomes "A", reading index 1 throws, and the caught exception leaves cityName
	 * unchanged. A null path throws on split and changes neither name.
	 */
	public void setNameAllPath(String nameAllPath) {
		this.nameAllPath = nameAllPath;
		try {
			String[] tempArr = nameAllPath.split("-");
			provinceName = tempArr[0];
			cityName = tempArr[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCityName() {
		return cityName;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameAllPath() {
		return nameAllPath;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
