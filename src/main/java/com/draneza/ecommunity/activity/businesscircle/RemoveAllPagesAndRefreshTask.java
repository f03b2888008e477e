/*
 * After a successful call, broadcasts a removeAllPage event carrying a page item for the first tab
 * fragment. It then moves the detail activity on to order confirmation.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class RemoveAllPagesAndRefreshTask extends SimpleCallback {

	GoodsDetailActivity	activity;

	public RemoveAllPagesAndRefreshTask(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		PageItem page = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
		EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, page));
		// Navigation comes after the dispatch, so the page-reset event is always sent first.
		activity.toOrderSure();
	}
}
