/*
 * On a grid cell tap, stores a true preference flag keyed by the item's name, then asks the grid's
 * main activity to show that item's page.
 */
package com.draneza.ecommunity.widget;

import android.view.View;

import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.PrefsUtil;

class MyGridItemClickListener implements View.OnClickListener {

	final MyGridView owner;
	
	private final PageItem item;

	MyGridItemClickListener(MyGridView myGridView, PageItem pageItem) {
		this.owner = myGridView;
		this.item = pageItem;
	}

	@Override
	public void onClick(View v) {
		PrefsUtil.putBoolean(owner.context, item.getName(), true);
		owner.mainActivity.showPage(item);
	}

}
