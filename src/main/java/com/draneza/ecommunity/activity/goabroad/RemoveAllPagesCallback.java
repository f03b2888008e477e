/*
 * Callback that GoAbroadFinancialActivity passes to showNetError when the user is not logged in.
 * On success it dispatches a removeAllPage event. The event carries a PageItem for the first tab,
 * built from the tabFirstName string and TabFirstFragment.
 */
package com.draneza.ecommunity.activity.goabroad;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventDispatcher;
import com.draneza.ecommunity.util.net.SimpleCallback;

/**
 * Title: RemoveAllPagesCallback Description:   国汇跳首页
 */
class RemoveAllPagesCallback extends SimpleCallback {
	final GoAbroadFinancialActivity activity;

	RemoveAllPagesCallback(GoAbroadFinancialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		PageItem firstPage = new PageItem(
				activity.getString(R.string.tabFirstName),
				TabFirstFragment.class, true);
		EventDispatcher.getInstance().dispatch("removeAllPage",
				new EventDispatcher.EventData(null, firstPage));
	}
}
