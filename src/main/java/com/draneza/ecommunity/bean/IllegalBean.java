/*
 * Serializable record pairing an id and a type name with an int cell value.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class IllegalBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String enId;
	/* 类型名称 */
	private String typeName;
	/**
	 * Reads 0 when never set, since it is a primitive.
	 */
	private int cell;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getEnId() {
		return enId;
	}

	public void setEnId(String enId) {
		this.enId = enId;
	}

	public int getCell() {
		return cell;
	}

	public void setCell(int cell) {
		this.cell = cell;
	}

}
