/*
 * Negative-button handler for the unbound-room dialog; its click does nothing.
 */
package com.draneza.ecommunity.util;

import android.view.View;

/**
 * 取消无房屋绑定提示监听器：什么都不做
 */
class CancelPromptListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
