/*
 * Cancel button of the order-submitted dialog. It finishes the order confirmation activity,
 * reached through the result callback, and opens nothing else.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class OrderCancelListener implements View.OnClickListener {
    final OrderSubmitResultCallback callback;

    OrderCancelListener(OrderSubmitResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.finish();
    }
}
