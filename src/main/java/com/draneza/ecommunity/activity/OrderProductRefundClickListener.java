/*
 * Starts a refund for one order product: the whole product bean and the order's id go to
 * RefundActivity, which is opened for a result.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.bean.OrderProductBean;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * Title: OrderProductRefundClickListener.
 * <br>
 * 我的订单退货监听器
 * <br>
 */
@SuppressWarnings("unchecked")
class OrderProductRefundClickListener implements View.OnClickListener {
    private final OrderProductBean product;

    OrderProductRefundClickListener(MyOrderConventionDetailActivity activity, OrderProductBean product) {
        this.activity = activity;
        this.product = product;
    }

    final MyOrderConventionDetailActivity activity;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The product goes in as EXTRA_TEMPLATE and the order id under the "orderId" key.
        bundle.putSerializable(Intent.EXTRA_TEMPLATE, product);
        bundle.putString("orderId", activity.orderData.getOrderInfo().getId());
        // Request code 0x66 is also the code OrderConventionPayTask uses for the web payment page,
        // so the activity receives both results under one code.
        ActivityNavigator.startActivityForResult(activity, RefundActivity.class, 0x66, bundle);
    }
}
