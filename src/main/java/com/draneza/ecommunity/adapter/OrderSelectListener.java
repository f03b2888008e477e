package com.draneza.ecommunity.adapter;

import android.widget.CompoundButton;

import com.draneza.ecommunity.bean.Order;

class OrderSelectListener implements CompoundButton.OnCheckedChangeListener {

    final ShoppingCartAdapter adapter;
    private final Order order;

    OrderSelectListener(ShoppingCartAdapter shoppingCartAdapter, Order order) {
        this.adapter = shoppingCartAdapter;
        this.order = order;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Set before the redraw, which clears it again, so the shop checkbox listener does not copy
        // this one order's choice to the whole shop.
        adapter.checkable = true;

        order.setSelect(isChecked);
        adapter.listener.onCartChanged();

        adapter.notifyDataSetChanged();
    }

}
