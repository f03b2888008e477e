/*
 * Handles a tap on one list row by opening the call-phone dialog with the row's name as the
 * number, except when the name equals the localized "no" string.
 */
package com.draneza.ecommunity.widget;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.DialogUtil;

class CallMobileClickListener implements View.OnClickListener {
	
	final PageItemListView owner;
	private final PageItem item;

	CallMobileClickListener(PageItemListView pageItemListView, PageItem pageItem) {
		this.owner = pageItemListView;
		this.item = pageItem;
		
	}

	@Override
	public void onClick(View v) {
		// A row whose name is the localized "no" text is clickable but opens no dialog.
		if (!item.getName().equals(owner.context.getString(R.string.no))) {
			DialogUtil.showCallPhoneDialog(owner.context, item.getName());
		}
	}

}
