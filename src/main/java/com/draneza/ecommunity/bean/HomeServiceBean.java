/*
 * Read-only holder for one home service provider: name, image, contact numbers and two
 * opening-hour ranges. The fields ending in 1 hold the weekday times and those ending in 2 the
 * weekend times. All are kept as the strings received, with no parsing and no check that start
 * comes before end.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class HomeServiceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String image;
	private String address;
	private String phone;
	private String fax;
	private String startTime1;// 工作日
	private String endTime1;
	private String startTime2;// 周末
	private String endTime2;

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getStartTime1() {
		return startTime1;
	}

	public String getEndTime1() {
		return endTime1;
	}

	public String getStartTime2() {
		return startTime2;
	}

	public String getEndTime2() {
		return endTime2;
	}
}
