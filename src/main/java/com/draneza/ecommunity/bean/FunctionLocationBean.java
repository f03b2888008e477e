/*
 * Describes one function entry by the class it points to, a display description, an optional name
 * and a key.
 */
package com.draneza.ecommunity.bean;

/**
 * 功能指向的class和描述
 * 
 * 
 */
public class FunctionLocationBean {
	private Class<?> className;
	private String name;
	/**
	 * 列表显示中文描述
	 */
	private String desc;
	/**
	 * key值
	 */
	private String key;

	public FunctionLocationBean() {

	}

	/**
	 * Fields not passed to a constructor stay null until their setters are called.
	 */
	public FunctionLocationBean(Class<?> className) {
		super();
		this.className = className;
	}

	public FunctionLocationBean(Class<?> className, String desc) {
		super();
		this.className = className;
		this.desc = desc;
	}

	public Class<?> getClassName() {
		return className;
	}

	/**
	 * Each setter returns this, so an entry can be built in one chained expression such as new
	 * FunctionLocationBean(X.class).setDesc(d).setKey(k).
	 */
	public FunctionLocationBean setClassName(Class<?> className) {
		this.className = className;
		return this;
	}

	public String getName() {
		return name;
	}

	public FunctionLocationBean setName(String name) {
		this.name = name;
		return this;
	}

	public String getDesc() {
		return desc;
	}

	public FunctionLocationBean setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	public String getKey() {
		return key;
	}

	public FunctionLocationBean setKey(String key) {
		this.key = key;
		return this;
	}

}
