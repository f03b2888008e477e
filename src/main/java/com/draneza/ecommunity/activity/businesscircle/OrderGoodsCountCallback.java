package com.draneza.ecommunity.activity.businesscircle;

import android.widget.EditText;

import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.widget.GoodsCountView;

class OrderGoodsCountCallback implements GoodsCountView.CountChangeListener {
    final OrderSureActivity activity;
    private final Order order;

    OrderGoodsCountCallback(OrderSureActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onCountChanged(int count) {
        order.setBuyNum(String.valueOf(count));
        int i = 0;
        // Copies each remark field onto its cart item's shop before buildOrderViews runs.
        // remarkInputs needs at least as many entries as cartItems.
        while (i < activity.cartItems.size()) {
            ((ShoppingCartBean) activity.cartItems.get(i)).getShop().setReserve(((EditText) activity.remarkInputs.get(i)).getText().toString());
            i++;
        }
        activity.buildOrderViews();
    }
}
