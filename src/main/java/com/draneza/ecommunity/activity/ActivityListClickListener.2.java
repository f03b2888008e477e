package com.draneza.ecommunity.activity;

/**
 * 活动列表点击监听
 * 
 */
class ActivityListClickListener {
	final MyActiveActivity activity;

	ActivityListClickListener(MyActiveActivity activity) {
		this.activity = activity;
	}

}
