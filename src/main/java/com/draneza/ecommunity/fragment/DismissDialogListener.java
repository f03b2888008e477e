/*
 * Negative-button handler for the cancel-attention prompt; its click does no work of its own.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	DismissDialogListener(CancelAttentionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// No action on cancel.
	}
	
	final CancelAttentionClickListener clickListener;
	
}
