/*
 * Holds one step's description and the remaining distance for that step as an int, with a
 * no-argument constructor and one that sets both fields.
 */
package com.draneza.ecommunity.bean;

public class StepAdapterBean {
    /** 步骤描述 */
	private String desc ;
	/** 当前步骤剩余路程 */
	private int restDistance ;
	
	
	public StepAdapterBean(){}
	
	public StepAdapterBean(String desc, int restDistance) {
		super();
		this.desc = desc;
		this.restDistance = restDistance;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getRestDistance() {
		return restDistance;
	}
	public void setRestDistance(int restDistance) {
		this.restDistance = restDistance;
	}
	
	
	
}
