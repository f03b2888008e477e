/*
 * Success callback bound to the detail activity. The PageItem it sends pairs TabThirdFragment with
 * the tabThirdName title and a true flag, and the event data carries null as its first value.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabThirdFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

/**
 * 成功后发送 removeAllPage 事件，并附带第三个标签页。
 */
class TabResetTask extends SimpleCallback {

	final FriendsCircleDetailActivity activity;

	TabResetTask(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		PageItem pageItem = new PageItem(this.activity.getString(R.string.tabThirdName), TabThirdFragment.class, true);
		EventBus.getInstance().dispatch(
				"removeAllPage",
				new EventBus.EventData(null, pageItem));
	}
}
