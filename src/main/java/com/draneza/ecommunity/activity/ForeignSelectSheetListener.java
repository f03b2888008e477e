/*
 * Applies a room picked from the sheet: stores it as selectedItem, reloads the fragment of the
 * current page with it and shows it in the select text.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 搜索项目监听
 * 
 */
class ForeignSelectSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

	private final ForeignSelectClickListener parent;

	ForeignSelectSheetListener(ForeignSelectClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int idx) {
		// Sheet positions are taken as starting at 1, so item 1 maps to searchKeywords.get(0).
		parent.activity.selectedItem = AppSession.getInstance().searchKeywords.get(idx - 1);
		if (parent.activity.pageData != null) {
			parent.activity.pageData.fragments
					.get(parent.activity.currentPage).setRoomIdAndReload(parent.activity.selectedItem);
		}
		parent.activity.selectedText.setText(parent.activity.selectedItem);
	}
}
