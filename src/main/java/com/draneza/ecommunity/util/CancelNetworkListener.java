/*
 * Negative-button handler for the no-network dialog; its click does nothing.
 */
package com.draneza.ecommunity.util;

import android.view.View;

class CancelNetworkListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
