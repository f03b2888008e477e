package com.draneza.ecommunity.bean;

import java.io.Serializable;

/**
 * Category node identified by enId, with an optional parent and the pinyin initials used for
 * sorting.
 */
public class TypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String enId;
	private String name;
	private String parentId;
	private String parentName;
	private String sortLetters;// 拼音首字母

	public TypeBean() {
	}

	public TypeBean(String enId, String name) {
		this.enId = enId;
		this.name = name;
	}

	/**
	 * The constructors build on each other: the four-argument one calls this one, which calls the
	 * two-argument one. So TypeBean("p", "P", "c", "C") sets parentId p, parentName P, enId c and
	 * name C, with the parent arguments first.
	 */
	public TypeBean(String parentId, String enId, String name) {
		this(enId, name);
		this.parentId = parentId;
	}

	public TypeBean(String parentId, String parentName, String enId, String name) {
		this(parentId, enId, name);
		this.parentName = parentName;
	}

	public String getEnId() {
		return enId;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setEnId(String enId) {
		this.enId = enId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
