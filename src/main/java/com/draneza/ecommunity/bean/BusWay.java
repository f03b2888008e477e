/*
 * Mutable bean for one bus route option: its description, distance text and index. The index links
 * the option back to its place in the query result's paths.
 */
package com.draneza.ecommunity.bean;

public class BusWay {
	private String route;// 线路描述
	private String distance;
	private int index;// 在查询结果 paths 中的位置

	public String getRoute() {
		return route;
	}

	public String getDistance() {
		return distance;
	}

	public int getIndex() {
		return index;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
