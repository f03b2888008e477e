/*
 * A success callback for a grid item's request. It refreshes the main activity, shows a newly
 * built first-tab page item, then shows the grid's selected item.
 */
package com.draneza.ecommunity.widget;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.net.SimpleCallback;

class TabFirstItemCallback extends SimpleCallback{
	
	final MyGridView.PageItemClickListener owner;


	TabFirstItemCallback(MyGridView.PageItemClickListener pageItemClickListener) {
		super();
		this.owner = pageItemClickListener;
	}

	@Override
    public void onSuccess() {
		owner.myGridView.mainActivity.refresh();
        PageItem item = new PageItem(owner.myGridView.context.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        // The order matters: the first-tab page is shown before the selected item, so the selected
        // item's page is the last one shown.
        owner.myGridView.mainActivity.showPage(item);
        owner.myGridView.mainActivity.showPage(owner.selectedItem);
    }

}
