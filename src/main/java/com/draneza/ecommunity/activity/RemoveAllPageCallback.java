/*
 * Callback that, on success, sends a removeAllPage event on the event bus. The event carries a
 * PageItem titled with the activity's title and backed by TabFirstFragment, so whichever listener
 * handles that event can reset the pages.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class RemoveAllPageCallback extends SimpleCallback {
	RemoveAllPageCallback(LeftAndRightOptionActivity activity) {
		owner = activity;
	}

	private final LeftAndRightOptionActivity owner;

	@Override
	public void onSuccess() {
		final PageItem pageItem = new PageItem(owner.title, TabFirstFragment.class, true);
		EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, pageItem));
	}
}
