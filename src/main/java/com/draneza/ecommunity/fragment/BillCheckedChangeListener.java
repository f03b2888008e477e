/*
 * Copies the checkbox state into the bill bean, so the selection is held in the adapter's items
 * and survives rebinding.
 */
package com.draneza.ecommunity.fragment;

import android.widget.CompoundButton;

import com.draneza.ecommunity.bean.BillBean;

class BillCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	BillCheckedChangeListener(BillAdapter adapter, BillBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		bean.setChecked(isChecked);
	}
	
	final BillAdapter adapter;
	private final BillBean bean;
	
}
