/*
 * Mutable search history entry that pairs a numeric id with the searched text.
 */
package com.draneza.ecommunity.bean;

public class SearchHistoryBean {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
