/*
 * Ties the agree button to the protocol checkbox: checking it enables the button with the red
 * background, unchecking disables it with the gray one, so agreeing is only possible while the box
 * is ticked.
 */
package com.draneza.ecommunity.activity;

import android.widget.CompoundButton;

import com.draneza.ecommunity.R;

class ProtocolCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UserProtocolsActivity activity;

	ProtocolCheckChangeListener(UserProtocolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.agreeButton.setEnabled(true);
			activity.agreeButton.setBackgroundResource(R.drawable.btn_red);
		} else {
			activity.agreeButton.setEnabled(false);
			activity.agreeButton.setBackgroundResource(R.drawable.btn_gray_normal);
		}
	}
}
