/*
 * Handles a successful activity-list response by storing its list and page info on the activity,
 * switching the page state, and then either appending to or replacing the adapter's rows.
 */
package com.draneza.ecommunity.activity.movement;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.util.ArrayList;

/**
 * 
 * @Description: 所有活动 回调函数
 * 
 */
class MovementListCallback extends ResultHandler<MovementBean> {
	final MovementListActivity	activity;
	
	/**
	 * 是否加载更多
	 */
	private final boolean		isLoadMore;
	
	MovementListCallback(MovementListActivity activity, boolean isLoadMore) {
		this.activity = activity;
		this.isLoadMore = isLoadMore;
	}
	
	@Override
	protected void handleSuccess(Response<MovementBean> response) {
		activity.movements = (ArrayList<MovementBean>) response.getList();
		activity.pageInfo = response.getPageInfo();
		
		// A null or empty list takes this branch even when loading more, so the adapter is left
		// unchanged while the empty text and state 1003 are set.
		if (activity.movements == null || activity.movements.size() == 0) {
			activity.setErrorText(activity.getString(R.string.no_join_movement));
			activity.setPageState(1003);
		} else {
			activity.setPageState(1002);
			
			if (isLoadMore) {
				activity.adapter.addItems(activity.movements);
			} else {
				activity.adapter.replaceItems(activity.movements);
			}
			
		}
		// Runs on both branches, after any adapter update.
		activity.finishLoading();
	}
}
