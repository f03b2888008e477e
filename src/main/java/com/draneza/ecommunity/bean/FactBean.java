/*
 * Immutable bean of an id, a name, a display order and a selected flag, all set through the
 * constructor. selected is an int rather than a boolean.
 */
package com.draneza.ecommunity.bean;

public class FactBean {
	private int id;
	private String name;
	private int order;// 排列位置
	private int selected;// 1 为已选

	public FactBean(int id, String name, int order, int selected) {
		this.id = id;
		this.name = name;
		this.order = order;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public int getSelected() {
		return selected;
	}
}
