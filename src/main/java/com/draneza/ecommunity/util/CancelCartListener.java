/*
 * Negative-button handler for the added-to-cart dialog; its click does nothing.
 */
package com.draneza.ecommunity.util;

import android.view.View;

class CancelCartListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
