/*
 * Handles a page of surrounding shops. It stores the list and page info, then appends or replaces
 * adapter rows by the refresh flag. It sets state 1002 or 1003 and updates the refresh time.
 * Failure clears the stored shops, sets 1003 and also updates the refresh time.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SurroundingShopCallback extends ResultHandler<ShopBeanNew> {

	final CommunitySurroundingShopFragment fragment;
	private final boolean refresh;

	SurroundingShopCallback(CommunitySurroundingShopFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	protected void handleSuccess(Response<ShopBeanNew> response) {
		//保存返回的商铺和页码信息，如果商铺大于0为刷新，则把商铺添加到适配器。如果不是，则替换适配器。然后更新下拉刷新对象
		fragment.shops = response.getList();
		fragment.pageInfo = response.getPageInfo();
		if (fragment.shops.size() > 0) {
			// On an empty page the adapter is left untouched and only the state changes to 1003,
			// even when appending.
			if (refresh) {
				fragment.shopAdapter.addItems(fragment.shops);
			} else {
				fragment.shopAdapter.replaceItems(fragment.shops);
			}
			fragment.onError(1002);
		} else {
			//如果没有商铺则显示空页面然后更新下拉刷新对象
			fragment.onError(1003);
		}
		fragment.updateRefreshTime();
	}
	
	@Override
	protected void handleFailure(Response<ShopBeanNew> response, ResultListener resultListener, String errorCode, Dialog dialog) {
		//失败显示为结果页面，更新下拉刷新对象
		fragment.shops.clear();
		// With shops now cleared, SurroundingShopFilterListener's size check passes on the next
		// pick.
		fragment.onError(1003);
		fragment.updateRefreshTime();
	}
}
