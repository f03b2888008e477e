/*
 * Handles a shop checkbox in the cart: it may copy the new state to every order of that shop, then
 * records it on the shop, tells the cart listener and redraws.
 */
package com.draneza.ecommunity.adapter;

import android.widget.CompoundButton;

import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.Shop;

import java.util.List;

class ShopSelectListener implements CompoundButton.OnCheckedChangeListener {

    final ShoppingCartAdapter adapter;

    private final List orders;

    private final Shop shop;

    ShopSelectListener(ShoppingCartAdapter shoppingCartAdapter, List orders, Shop shop) {
        this.adapter = shoppingCartAdapter;
        this.orders = orders;
        this.shop = shop;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // checkable is a one-shot flag set by OrderSelectListener. When it is set, this call
        // consumes it and leaves the orders alone; otherwise a tick or untick applies to all of
        // the shop's orders.
        if (adapter.checkable) {
            adapter.checkable = false;
        } else {
            for (Object orderObj : orders) {
                ((Order) orderObj).setSelect(isChecked);
            }
        }
        shop.setSelect(isChecked);
        adapter.listener.onCartChanged();

        adapter.notifyDataSetChanged();
    }

}
