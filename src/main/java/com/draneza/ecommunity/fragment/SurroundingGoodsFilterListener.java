/*
 * Applies a goods filter pick. The menu title decides whether the id becomes the category, the
 * shipping filter or the sort order, then a pull refresh reloads. A title matching none of the
 * three changes no field but still refreshes.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;

class SurroundingGoodsFilterListener implements DoubleDefineDownMenu.OnMenuSelectListener {
	//周边商品的筛选监听事件
	final CommunitySurroundingGoodsFragment fragment;
	SurroundingGoodsFilterListener( CommunitySurroundingGoodsFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onSelect(String text, String id, String title) {
		if (fragment.getString(R.string.allCategories).equals(title)) {
			fragment.categoryId = id;
		} else if (fragment.getString(R.string.distributionOne).equals(title)) {
			fragment.shippingFilter = id;
		} else if (fragment.getString(R.string.sortOne).equals(title)) {
			fragment.orderBy = id;
		}
		// With no goods loaded, the empty list is pushed and state 1002 is set before the pull
		// refresh starts.
		if (fragment.goodsList.size() == 0) {
			fragment.goodsAdapter.replaceItems(fragment.goodsList);
			fragment.onError(1002);
		}
		fragment.pullRefreshListView.doPullRefreshing(true, 50L);
	}
}
