/*
 * On success, clears MainActivity's pages and shows a new TabFourthFragment page with the
 * fragment's title; fragment.activity must be a MainActivity. Only onSuccess is overridden, so
 * cancellation falls to SimpleCallback.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.net.SimpleCallback;

class FourthPageNavAction extends SimpleCallback {
	final TabFourthFragment fragment;

	FourthPageNavAction(TabFourthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
        ((MainActivity) fragment.activity).removeAllPages();
        PageItem item = new PageItem(
                fragment.title, TabFourthFragment.class, true);
        ((MainActivity) fragment.activity).showPage(item);
	}
}
