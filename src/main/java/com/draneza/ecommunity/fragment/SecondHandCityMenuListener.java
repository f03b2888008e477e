/*
 * Turns a drop-down menu choice on the same-city second-hand list into the fragment's filter
 * fields, chosen by menu position, and then refreshes the list.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.widget.multimenu.ListDownMenu;

class SecondHandCityMenuListener implements ListDownMenu.OnMenuSelectListener {
	final SecondHandSameCityFragment fragment;

	SecondHandCityMenuListener(SecondHandSameCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuSelected(TypeBean item, int position) {
		Logger.debug("selectedId   " + item.getEnId());
		Logger.debug("selectedName   " + item.getName());
		Logger.debug("selectedParentId    " + item.getParentId());
		Logger.debug("selectedParentName    " + item.getParentName());
		if (1 == position) {// Address
			// Picking the entry whose id equals the fragment's cityCode clears areaId to an empty
			// string; any other entry sets areaId to its own id.
			if (item.getEnId().equals(fragment.cityCode)) {
				fragment.areaId = "";
			} else {
				fragment.areaId = item.getEnId();
			}
		} else if (2 == position) {// Infotype
			fragment.parentTypeId = item.getParentId();
			fragment.infoTypeId = item.getEnId();
		} else if (3 == position) {// Price
			if ("1001".equals(item.getEnId())) {
				fragment.priceBeg = "";
				fragment.priceEnd = "";
			} else {
				// The price comes from the text before "元". For example, "100-200元" gives priceBeg
				// "100" and priceEnd "200". Without a dash, id "1002" sets only priceEnd and id
				// "1009" only priceBeg; other ids leave both bounds as they were.
				String name = item.getName();
				String price = name.substring(0, name.indexOf("元"));
				if (price.contains("-")) {
					fragment.priceBeg = price.substring(0, price.indexOf("-"));
					fragment.priceEnd = price.substring(price.indexOf("-") + 1,
							price.length());
				} else if ("1002".equals(item.getEnId())) {
					fragment.priceBeg = "";
					fragment.priceEnd = price;
				} else if ("1009".equals(item.getEnId())) {
					fragment.priceBeg = price;
					fragment.priceEnd = "";
				}
			}
		}

		// Runs after every selection, whatever the position.
		fragment.pullRefreshListView.doPullRefreshing(true, 50L);
	}
}
