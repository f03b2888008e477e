/*
 * Forwards a tap on an activity-type row to the owning list view's shared listener.
 * setItemClickListener must be called first.
 */
package com.draneza.ecommunity.widget;

import android.view.View;

class OtherActivityClickListener implements View.OnClickListener {
	
	final PageItemListView owner;

	OtherActivityClickListener(PageItemListView pageItemListView) {
		this.owner =pageItemListView;
	}

	@Override
	public void onClick(View v) {
		owner.itemClickListener.onClick(v);
		
	}
	
}
