/*
 * Does the same page-reset broadcast as the refresh task but does not go on to order confirmation:
 * on success it dispatches removeAllPage with a first-tab page item.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class RemoveAllPagesTask extends SimpleCallback {

	GoodsDetailActivity	activity;

	public RemoveAllPagesTask(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		PageItem page = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
		// The EventData's first slot is null, so the page item is the only payload.
		EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, page));
	}
}
