/*
 * Negative-button handler for the call-phone dialog; its click does nothing.
 */
package com.draneza.ecommunity.util;

import android.view.View;

/**
 * 取消拨打电话监听器:什么都不做
 */
class CancelCallPhoneListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
