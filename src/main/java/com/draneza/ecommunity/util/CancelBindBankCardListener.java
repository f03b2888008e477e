/*
 * Click listener whose body is empty, so a click triggers no action of its own.
 */
package com.draneza.ecommunity.util;

import android.view.View;

/**
 * Negative button of showBindBankCardDialog; clicking does nothing.
 */
class CancelBindBankCardListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
