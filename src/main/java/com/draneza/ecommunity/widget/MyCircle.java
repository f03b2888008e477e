/*
 * Holds a circle's centre, radius, number and touch flag, with a hit test. isPointIn is strict:
 * for centre (0,0) and r 5, the point (3,4) lies at distance 5, which is not less than 5, so it
 * returns false.
 */
package com.draneza.ecommunity.widget;

public class MyCircle {
	
	/**
	 * 圆心x
	 */
	private int ox;
	/**
	 * 圆心y
	 */
	private int oy;
	/**
	 * 圆心点数字
	 */
	private Integer num;
	/**
	 * 半径r
	 */
	private float r;
	/**
	 * onTouch是否接触圆  默认是false
	 */
	private boolean onTouch;
	
	public Integer getNum() {
		return num;
	}
	public int getOx() {
		return ox;
	}
	public int getOy() {
		return oy;
	}
	public float getR() {
		return r;
	}
	
	public boolean isOnTouch() {
		return onTouch;
	}
	public boolean isPointIn(int x,int y){
		// The squared offsets are computed in int before the square root is taken.
		return Math.sqrt((x-ox)*(x-ox)+(y-oy)*(y-oy))<r;
	}
	public void setNum(Integer num) {
		this.num = num;
	}
	public void setOnTouch(boolean onTouch) {
		this.onTouch = onTouch;
	}
	public void setOx(int ox) {
		this.ox = ox;
	}
	public void setOy(int oy) {
		this.oy = oy;
	}
	public void setR(float r) {
		this.r = r;
	}
	
}
