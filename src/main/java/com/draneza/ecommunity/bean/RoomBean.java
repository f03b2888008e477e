/*
 * Describes one room record and its company, area and building as strings, with accessors for
 * each. Three getters derive values. getRoomAddress assembles and caches a readable address from
 * the area, building, unit, floor and room fields. getApplyState turns a code into a localized
 * label, and isDefault turns a flag into a boolean. Setting nameAllPath also splits it to fill
 * provinceName and cityName.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;
import android.text.TextUtils;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.StringUtil;

import java.io.Serializable;

public class RoomBean  implements Serializable {
	private static final long serialVersionUID = 1L ;
	private String companyId ;
	private String companyName ;
	private String areaId ;
	private String areaName ;
	private String areaAddress ;
	private String picture ;
	private String roomId ;
	private String roomNo ;
	private String roomDet ;
	private String roomState  ;
	private String roomAddress ;
	private String roomFloor ;
	private String floorId ;
	private String floorName ;
	private String unit ;
	private String provinceCode ;
	private String branchCode ;
	private String flag ;
	private String impRoomId ;
	private String impAreaId ;
	private String impCompanyId ;
	private String agentCode ;
	private String cityCode ;
	private String wcode ;
	private String roomType;
	private String boundRelation ;
	private String isDefault ;
	private String applyState ;
	private String applyDate ;
	private String flow ;
	private String id ;
	private String nameAllPath ;
	//nameAllPath 的第一二级路径  ：  省-市
	private String provinceName ;
	private String cityName ;
	/**
	 * 营业部名称
	 */
	private String branchName;
	
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaAddress() {
		return areaAddress;
	}
	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getRoomNo() {
		return roomNo;
	}
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
	public String getRoomDet() {
		return roomDet;
	}
	public void setRoomDet(String roomDet) {
		this.roomDet = roomDet;
	}
	public String getRoomState() {
		return roomState;
	}
	public void setRoomState(String roomState) {
		this.roomState = roomState;
	}
	
	/**
	 * Builds the address only while roomAddress is null or empty, then stores it, and later calls
	 * return that cached text. Changes to areaName, floorName, unit, roomFloor or roomNo made
	 * after the first call do not show until setRoomAddress clears or replaces it. A value set
	 * through setRoomAddress is returned as is. If every part is skipped the result is empty, and
	 * the next call builds again.
	 */
	public String getRoomAddress() {
		if(TextUtils.isEmpty(roomAddress)){
			StringBuilder builder = new StringBuilder();
			// Each part gets its suffix only if it is all digits, and each is followed by one
			// space, so the result ends with a trailing space. With areaName "Garden", floorName
			// "3", unit "2", roomFloor "5" and roomNo "501" the result is "Garden 3号楼 2单元 5层 501室
			// ".
			if(!TextUtils.isEmpty(areaName)) builder.append(contactString(areaName,"小区")).append(" ");
			if(!StringUtil.isEmpty(floorName)) builder.append(contactString(floorName,"号楼")).append(" ");
			if(!StringUtil.isEmpty(unit)) builder.append(contactString(unit,"单元")).append(" ");
			if(!StringUtil.isEmpty(roomFloor)) builder.append(contactString(roomFloor,"层")).append(" ");
			if(!StringUtil.isEmpty(roomNo)) builder.append(contactString(roomNo,"室")).append(" ");
			
			roomAddress = builder.toString() ;
		}
		return roomAddress;
	}
	/**
	 * Appends suffix only when str consists solely of digits, so "12" with suffix 层 becomes "12层"
	 * while "B2" stays "B2".
	 */
	private String contactString(String str ,String suffix){
		StringBuilder builder = new StringBuilder();
		if(TextUtils.isDigitsOnly(str)){
			builder.append(str).append(suffix) ;
		}else{
			builder.append(str) ;
		}
		return builder.toString() ;
	}
	public void setRoomAddress(String roomAddress) {
		this.roomAddress = roomAddress;
	}
	public String getRoomFloor() {
		return roomFloor;
	}

	public void setRoomFloor(String roomFloor) {
		this.roomFloor = roomFloor;
	}
	public String getFloorId() {
		return floorId;
	}
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}
	public String getFloorName() {
		return floorName;
	}
	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getImpRoomId() {
		return impRoomId;
	}
	public void setImpRoomId(String impRoomId) {
		this.impRoomId = impRoomId;
	}
	public String getImpAreaId() {
		return impAreaId;
	}
	public void setImpAreaId(String impAreaId) {
		this.impAreaId = impAreaId;
	}
	public String getImpCompanyId() {
		return impCompanyId;
	}
	public void setImpCompanyId(String impCompanyId) {
		this.impCompanyId = impCompanyId;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getWcode() {
		return wcode;
	}
	public void setWcode(String wcode) {
		this.wcode = wcode;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getBoundRelation() {
		return boundRelation;
	}
	public void setBoundRelation(String boundRelation) {
		this.boundRelation = boundRelation;
	}
	/**
	 * True only for the exact string "Y". The setter keeps the raw string, so the getter and
	 * setter use different types.
	 */
	public boolean isDefault() {
		return "Y".equals(isDefault) ;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	/**
	 * Codes "0" to "3" select one of four string resources in order. Any other code, null
	 * included, gives an empty string rather than the raw value.
	 */
	public String getApplyState(Context context) {
		if("0".equals(applyState)) return context.getString(R.string.roomStateOne) ;
		if("1".equals(applyState)) return context.getString(R.string.roomStateTwo) ;
		if("2".equals(applyState)) return context.getString(R.string.roomStateThree) ;
		if("3".equals(applyState)) return context.getString(R.string.roomStateFour) ;
		return "";
	}
	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}
	public String getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public String getFlow() {
		return flow;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Stores the path, then splits it on "-", taking the first part as provinceName and the second
	 * as cityName; "A-B-C" gives A and B and ignores C.
	 */
	public void setNameAllPath(String nameAllPath){
		this.nameAllPath = nameAllPath ;
		// A path with no "-" sets provinceName, then throws ArrayIndexOutOfBoundsException and
		// leaves cityName at its earlier value. A null path throws before either name is touched.
		// Both are caught and printed, so the setter never throws.
		try {
			String[] paths = nameAllPath.split("-");
			this.provinceName = paths[0] ;
			this.cityName = paths[1] ;
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		
		// Logs the resulting names on every call, including when the split failed.
		Logger.info("provinceName = "+ provinceName );
		Logger.info("cityName ="+cityName);
	}
	public String getNameAllPath(){
		return nameAllPath ;
	}
	/**
	 * Setting provinceName or cityName directly does not change nameAllPath, so the two can
	 * disagree.
	 */
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getProvinceName() {
		return provinceName ;
	}
	public String getCityName() {
		return cityName ;
	}
	
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	
	
	
}
