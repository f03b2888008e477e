/*
 * Repair request record: what was reported, who to contact, when it was submitted and booked, the
 * assigned repairer, up to three images, a recording and three rating scores. Only the scores can
 * be set here, and getState(Context) turns the status code into display text.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;

public class RepairedBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String typeId;
	private String userName;// 联系人
	private String phone;
	private String time;// 提交时间
	private String appointment;// 预约时间
	public String state;// 0 待处理，1 处理中，2 已完成
	private String employee;// 维修员
	private String employeetel;
	private String image1;
	private String image2;
	private String image3;
	private String video;// 录音
	private double processingSpeed;// 评分
	private double serviceAttitude;
	private double result;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getTime() {
		return time;
	}

	public String getAppointment() {
		return appointment;
	}

	public String getEmployee() {
		return employee;
	}

	public String getEmployeetel() {
		return employeetel;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String getVideo() {
		return video;
	}

	public double getProcessingSpeed() {
		return processingSpeed;
	}

	public double getServiceAttitude() {
		return serviceAttitude;
	}

	public double getResult() {
		return result;
	}

	public void setProcessingSpeed(double processingSpeed) {
		this.processingSpeed = processingSpeed;
	}

	public void setServiceAttitude(double serviceAttitude) {
		this.serviceAttitude = serviceAttitude;
	}

	public void setResult(double result) {
		this.result = result;
	}

	/**
	 * Maps "0", "1" and "2" to the pending, processing and completed strings. Any other code, and
	 * null, comes back unchanged, so a status of "3" shows as "3".
	 */
	public String getState(Context context) {
		if ("0".equals(state)) {
			return context.getString(R.string.repairStateOne);
		} else if ("1".equals(state)) {
			return context.getString(R.string.inTheProcessing);
		} else if ("2".equals(state)) {
			return context.getString(R.string.repairStateTwo);
		}
		return state;
	}

	public boolean haveImage() {
		// True when at least one of the three image slots holds a non-empty string; three nulls or
		// empty strings give false.
		return !isEmpty(image1) || !isEmpty(image2) || !isEmpty(image3);
	}

	/**
	 * Treats null and "" alike, while a string of spaces counts as non-empty.
	 */
	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
