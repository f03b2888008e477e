/*
 * Immutable pair of a name and a description, both set once in the constructor.
 */
package com.draneza.ecommunity.bean;

public class BusinessItem {
	private String name;
	private String description;

	public BusinessItem(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
