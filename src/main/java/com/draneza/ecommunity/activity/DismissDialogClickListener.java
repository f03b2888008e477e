/*
 * Closes the activity's popup window whenever the view this is attached to is clicked.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final UserProtocolsActivity activity;

	DismissDialogClickListener(UserProtocolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
