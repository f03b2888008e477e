/*
 * Opens ShopDetailActivity for the order's shop, passing the shop id as a serializable EXTRA_TEXT
 * extra.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * Title: OrderConventionShopClickListener.
 * <br>
 * 常规缴费订单商家
 * <br>
 */
@SuppressWarnings("unchecked")
class OrderConventionShopClickListener implements View.OnClickListener {

    OrderConventionShopClickListener(MyOrderConventionDetailActivity activity) {
        this.activity = activity;
    }

    final MyOrderConventionDetailActivity activity;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The shop is read from orderData at click time, so the order detail must have loaded
        // before a click.
        bundle.putSerializable(Intent.EXTRA_TEXT, activity.orderData.getShop().getId());
        ActivityNavigator.startActivityWithExtras(activity, ShopDetailActivity.class, bundle);
    }
}
