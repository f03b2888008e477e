/*
 * Closes the owning loading dialog when its content view is tapped, but only while the dialog's
 * cancelable flag is true.
 */
package com.draneza.ecommunity.widget;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener{
	
	final LoadingDialog owner;

	DismissOnClickListener(LoadingDialog loadingDialog) {
		this.owner = loadingDialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.cancelable) {
            owner.dismiss();
        }
		
	}
}
