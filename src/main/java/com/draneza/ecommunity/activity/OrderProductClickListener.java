/*
 * Opens GoodsDetailActivity for one product of the order. Each product row gets its own listener
 * bound to that product.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
import com.draneza.ecommunity.bean.OrderProductBean;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * Title: OrderProductClickListener.
 * <br>
 * 我的订单商品详情监听器
 * <br>
 */
@SuppressWarnings("unchecked")
class OrderProductClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener always opens the same product.
     */
    private final OrderProductBean product;

    OrderProductClickListener(MyOrderConventionDetailActivity activity, OrderProductBean product) {
        this.activity = activity;
        this.product = product;
    }

    final MyOrderConventionDetailActivity activity;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Only the product id is passed, as a string EXTRA_TEXT extra.
        bundle.putString(Intent.EXTRA_TEXT, product.getProductId());
        ActivityNavigator.startActivityWithExtras(activity, GoodsDetailActivity.class, bundle);
    }
}
