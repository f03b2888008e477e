/*
 * Carries one type entry (its id, parent id, name and a string leaf flag) together with a list of
 * child TypeBean entries, with plain getters and setters and no further logic.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.parser.annotation.ListElementClass;

import java.util.ArrayList;
import java.util.List;

public class TypeBeanWraper {
	@ListElementClass(value = TypeBean.class)
	private List<TypeBean> enIdList;
	private String parentId;
	private String enId;
	private String name;
	private String isLeaf;
	/**
	 * The getter casts the stored List to ArrayList, so the value passed to setEnIdList must be an
	 * ArrayList or null, or this call throws ClassCastException.
	 */
	public ArrayList<TypeBean> getEnIdList() {
		return (ArrayList<TypeBean>) enIdList;
	}
	public void setEnIdList(List<TypeBean> enIdList) {
		this.enIdList = enIdList;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getEnId() {
		return enId;
	}
	public void setEnId(String enId) {
		this.enId = enId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsLeaf() {
		return isLeaf;
	}
	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}
}
