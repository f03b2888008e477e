/*
 * Click handler for ActivitiyListActivity that opens BindingHouseActivity through
 * ActivityNavigator, starting from the list screen.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class GoBindingListener implements View.OnClickListener {
	GoBindingListener(ActivitiyListActivity activity) {
		this.activity = activity;
	}

	private final ActivitiyListActivity activity;

	@Override
	public void onClick(final View v) {
		ActivityNavigator.navigate(activity, BindingHouseActivity.class);
	}
}
