/*
 * Opens the room sheet from the select text, passing a ForeignSelectSheetListener that reaches the
 * activity through this listener's activity field.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * 选择按钮点击事件监听
 * 
 */
class ForeignSelectClickListener implements View.OnClickListener {

	final ForeignApartmentActivity activity;

	ForeignSelectClickListener(ForeignApartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSelectSheet(activity, new ForeignSelectSheetListener(this));
	}
}
