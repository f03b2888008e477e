/*
 * Event-bus listener that logs the user out on MainActivity, removes all pages, and shows a new
 * first-tab page backed by TabFirstFragment.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;

// 广播：退出到首页
class MainTabFirstListener implements EventBus.Listener {
	MainTabFirstListener(MainActivity activity) {
		this.activity = activity;
	}

	private final MainActivity activity;

	@Override
	public void onEvent(final String eventName, final EventBus.EventData eventData) {
		// Logout runs before the page stack is cleared, so the new first page opens only after
		// logout has finished.
		activity.logout();
		activity.removeAllPages();
		PageItem indexPage;
		indexPage = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
		activity.showPage(indexPage);
	}
}
