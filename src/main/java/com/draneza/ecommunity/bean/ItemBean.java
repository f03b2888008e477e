/*
 * Row model for lists, used either as a selectable entry with an id and label or as a labelled
 * value with right-hand text and a percentage.
 */
package com.draneza.ecommunity.bean;

import android.widget.CheckBox;

public class ItemBean {
	private String id;
	private String leftText;
	/**
	 * Holds a live view reference; the bean does not keep it in step with isSelected.
	 */
	private CheckBox checkBox;
	private boolean isSelected;
	
	private String rightText;
	private double percent;
	private String imageUrl;

	public ItemBean() {
	}

	public ItemBean(String id, String leftText, boolean isSelected) {
		super();
		this.id = id;
		this.leftText = leftText;
		this.isSelected = isSelected;
	}

	public ItemBean(String id, String leftText, String rightText, double percent) {
		super();
		this.id = id;
		this.leftText = leftText;
		this.rightText = rightText;
		this.percent = percent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public double getPercent() {
		return percent;
	}

	/**
	 * Takes an int, so a fractional percent can only come in through the four-argument
	 * constructor.
	 */
	public void setPercent(int percent) {
		this.percent = percent;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns this so the image address can be chained onto a constructor call.
	 */
	public ItemBean setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}
	
	
}
