/*
 * Switches the app to a followed area: it stores the area in AppSession, dispatches
 * "removeAllPage" with a page item for the first tab, then finishes the hosting activity.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.EventBus;

class OpenAreaRunnable implements Runnable {

	OpenAreaRunnable(MyAttentionFragment fragment, AttentionAreaBean area) {
		this.fragment = fragment;
		this.area = area;
	}

	@Override
	public void run() {
		// The area is stored before the event goes out, so the session already holds the new area
		// when the event is handled.
		AppSession.getInstance().setAttentionArea(area);
		PageItem item = new PageItem(fragment.getString(R.string.tabFirstName), TabFirstFragment.class, true);
		EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, item));
		fragment.activity.finish();
	}

	final MyAttentionFragment fragment;
	private final AttentionAreaBean area;

}
