/*
 * Mirrors a count widget into one cart order: each new count is stored on the order as a string,
 * the cart listener is told the cart changed, and then the order is handed to the adapter's
 * updateOrder.
 */
package com.draneza.ecommunity.adapter;

import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.widget.GoodsCountView;

class BuyNumChangeListener implements GoodsCountView.CountChangeListener {

    final ShoppingCartAdapter adapter;

    private final Order order;

    BuyNumChangeListener(ShoppingCartAdapter shoppingCartAdapter, Order order) {
        this.adapter = shoppingCartAdapter;
        this.order = order;
    }

    @Override
    public void onCountChanged(int count) {
        order.setBuyNum(String.valueOf(count));
        adapter.listener.onCartChanged();

        adapter.updateOrder(order);
    }

}
