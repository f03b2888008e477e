/*
 * Applies a shop filter pick by title: the category, isActivity or orderBy field takes the
 * selected id, then a pull refresh reloads. An unmatched title changes nothing but still
 * refreshes.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;

class SurroundingShopFilterListener implements DoubleDefineDownMenu.OnMenuSelectListener {
	//周边商家的筛选监听事件
	final CommunitySurroundingShopFragment fragment;
	
	SurroundingShopFilterListener(CommunitySurroundingShopFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onSelect(String text, String id, String title) {
		//保存选中的多级筛选的值
		if (fragment.getString(R.string.allCategories).equals(title)) {
			fragment.categoryId = id;
		} else if (fragment.getString(R.string.shopOne).equals(title)) {
			fragment.isActivity = id;
		} else if (fragment.getString(R.string.sortOne).equals(title)) {
			fragment.orderBy = id;
		}
		//如果商铺数量为 0，先刷新适配器，然后触发下拉刷新
		if (fragment.shops.size() == 0) {
			// Runs only when no shops are stored, pushing the empty list and state 1002 ahead of
			// the refresh.
			fragment.shopAdapter.replaceItems(fragment.shops);
			fragment.onError(1002);
		}
		fragment.pullRefreshListView.doPullRefreshing(true, 50L);
	}

}
