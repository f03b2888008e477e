/*
 * Click handler that opens BusinessCircleActivity from the shopping cart; the cart is not
 * finished, so back returns to it.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class CartToCircleClickListener implements View.OnClickListener {
    final MyShoppingCartActivity activity;

    CartToCircleClickListener(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.start(activity, BusinessCircleActivity.class);
    }
}
