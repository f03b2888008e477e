/*
 * Maps a drop-down menu choice on the same-community second-hand list onto the fragment's area,
 * info type and price filter fields, chosen by menu position, then calls the list's pull refresh.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.widget.multimenu.ListDownMenu;

class SecondHandCommunityMenuListener implements ListDownMenu.OnMenuSelectListener {
    final SecondHandSameCommunityFragment fragment;

    SecondHandCommunityMenuListener(SecondHandSameCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuSelected(TypeBean item, int position) {
        Logger.debug("selectedId   " + item.getEnId());
        Logger.debug("selectedName   " + item.getName());
        Logger.debug("selectedParentId    " + item.getParentId());
        Logger.debug("selectedParentName    " + item.getParentName());
        if (1 == position) {// Address
            // Unlike the same-city listener, the chosen id is always used as areaId, with no check
            // against a city code.
            fragment.areaId = item.getEnId();
        } else if (2 == position) {// Infotype
            fragment.infoTypeId = item.getEnId();
            fragment.parentTypeId = item.getParentId();
        } else if (3 == position) {// Price
            // Id "1001" clears both price bounds to empty strings.
            if ("1001".equals(item.getEnId())) {
                fragment.priceBeg = "";
                fragment.priceEnd = "";
            } else {
                String name = item.getName();
                // The text before "元" holds the price. For example, "50-100元" gives priceBeg "50"
                // and priceEnd "100". Without a dash, id "1002" gives an upper bound only and id
                // "1009" a lower bound only, while other ids keep the previous bounds.
                String price = name.substring(0, name.indexOf("元"));
                if (price.contains("-")) {
                    fragment.priceBeg = price.substring(0, price.indexOf("-"));
                    fragment.priceEnd = price.substring(price.indexOf("-") + 1, price.length());
                } else if ("1002".equals(item.getEnId())) {
                    fragment.priceBeg = "";
                    fragment.priceEnd = price;
                } else if ("1009".equals(item.getEnId())) {
                    fragment.priceBeg = price;
                    fragment.priceEnd = "";
                }
            }
        }

        // Also runs for positions other than 1 to 3, after the fields are set.
        fragment.pullRefreshListView.doPullRefreshing(true, 50L);
    }
}
