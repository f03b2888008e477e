/*
 * Starts order confirmation from the shopping cart. It passes the cart list, plus a false boolean
 * under EXTRA_TEXT, in a Bundle.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

import java.io.Serializable;
import java.util.List;

class CartCheckoutClickListener implements View.OnClickListener {
    final MyShoppingCartActivity activity;
    private final List cartList;

    CartCheckoutClickListener(MyShoppingCartActivity activity, List cartList) {
        this.activity = activity;
        this.cartList = cartList;
    }

    @Override
    public void onClick(View v) {
        // An empty cart makes the click do nothing, so no confirmation screen opens.
        if (cartList.size() != 0) {
            Bundle intent = new Bundle();
            // The list object must be Serializable at runtime, or this cast throws
            // ClassCastException.
            intent.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) cartList);
            intent.putBoolean(Intent.EXTRA_TEXT, false);
            ActivityNavigator.start(activity, OrderSureActivity.class, intent);
        }
    }
}
