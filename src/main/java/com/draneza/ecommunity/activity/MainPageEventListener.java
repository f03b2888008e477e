/*
 * Event-bus listener that shows a page on MainActivity. The first event argument must be the
 * PageItem to show, or the cast throws.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.EventBus;

class MainPageEventListener implements EventBus.Listener {
	MainPageEventListener(MainActivity activity) {
		this.activity = activity;
	}

	private final MainActivity activity;

	@Override
	public void onEvent(final String eventName, final EventBus.EventData eventData) {
		final PageItem pageItem = (PageItem) eventData.getArgs()[0];
		activity.showPage(pageItem);
	}
}
