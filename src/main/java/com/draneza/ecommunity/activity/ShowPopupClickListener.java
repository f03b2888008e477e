/*
 * Passes the clicked view to the activity's createPopUpWindow on every click.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
	final UserProtocolsActivity activity;

	ShowPopupClickListener(UserProtocolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.createPopUpWindow(v);
	}
}
