/*
 * Supplies banner pages for the goods detail screen: each create call builds a new page holder
 * bound to the activity.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.widget.bannerview.BannerItemFactory;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;

class BannerPageFactory implements BannerItemFactory {
	GoodsDetailActivity	activity;

	public BannerPageFactory(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object create() {
		return createPageView();
	}

	public PageAdapter.Holder createPageView() {
		// PageHolder is a non-static inner class of the activity, so it must be created through an
		// enclosing instance.
		return activity.new PageHolder();
	}
}
