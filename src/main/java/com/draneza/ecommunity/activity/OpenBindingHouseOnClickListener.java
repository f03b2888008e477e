/*
 * Click handler that goes from LeftAndRightOptionActivity to BindingHouseActivity through
 * ActivityNavigator. It behaves the same as OpenBindingHouseListener.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class OpenBindingHouseOnClickListener implements View.OnClickListener {
	OpenBindingHouseOnClickListener(LeftAndRightOptionActivity activity) {
		owner = activity;
	}

	private final LeftAndRightOptionActivity owner;

	@Override
	public void onClick(final View v) {
		ActivityNavigator.navigate(owner, BindingHouseActivity.class);
	}
}
