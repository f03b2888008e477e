/*
 * Forwards comment-adapter events to the detail activity: a login request calls requireLogin, and
 * an expired session starts a pull-to-refresh on refreshListView.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.adapter.CommentAdapter;

class DetailListener implements
		CommentAdapter.CommentActionListener {

	final FriendsCircleDetailActivity activity;

	DetailListener(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginRequired() {
		this.activity.requireLogin();
	}

	@Override
	public void onSessionExpired() {
		this.activity.refreshListView.doPullRefreshing(true, 50L);
	}
}
