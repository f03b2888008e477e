/*
 * Opens GoodsDetailActivity for one cart order when its product view is tapped, passing the
 * order's product id as Intent.EXTRA_TEXT in a Bundle through ActivityNavigator with the adapter's
 * context.
 */
package com.draneza.ecommunity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.util.ActivityNavigator;

class ProductClickListener implements View.OnClickListener {

    final ShoppingCartAdapter adapter;

    private final Order order;

    ProductClickListener(ShoppingCartAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TEXT, order.getProductId());
        ActivityNavigator.start(adapter.context, GoodsDetailActivity.class, bundle);
    }

}
