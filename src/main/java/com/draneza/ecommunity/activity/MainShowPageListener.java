/*
 * Event-bus listener that clears MainActivity's page stack and then shows the PageItem passed as
 * the first event argument.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.EventBus;

class MainShowPageListener implements EventBus.Listener {
	MainShowPageListener(MainActivity activity) {
		this.activity = activity;
	}

	private final MainActivity activity;

	@Override
	public void onEvent(final String eventName, final EventBus.EventData eventData) {
		// skipBackStack is set before the pages are removed. When the page name equals the first
		// tab's name, the bottom bar also selects tab 0.
		activity.skipBackStack = true;
		activity.removeAllPages();
		final PageItem pageItem = (PageItem) eventData.getArgs()[0];
		if (pageItem.getName().equals(activity.getString(R.string.tabFirstName))) {
			activity.bottomNavBarFragment.selectTab(0);
		}
		activity.showPage(pageItem);
	}
}
