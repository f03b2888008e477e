/*
 * Retry click handler created by GuideListCallback on failure. It reaches the list activity
 * through the callback and reloads the first page.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class GuideListRetryListener implements View.OnClickListener {
	GuideListRetryListener(GuideListCallback callback) {
		owner = callback;
	}

	private final GuideListCallback owner;

	@Override
	public void onClick(final View v) {
		owner.activity.reloadFirstPage();
	}
}
