/*
 * Confirm action of the cancel dialog: it reaches the fragment through the click listener and its
 * adapter, then asks the fragment to cancel attention for the captured item.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.bean.MyAttentionBean;

class ConfirmCancelAttentionListener implements View.OnClickListener {

	ConfirmCancelAttentionListener(CancelAttentionClickListener clickListener, MyAttentionBean item) {
		this.clickListener = clickListener;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		clickListener.adapter.fragment.cancelAttention(item);
	}
	
	final CancelAttentionClickListener clickListener;
	private final MyAttentionBean item;
	
}
