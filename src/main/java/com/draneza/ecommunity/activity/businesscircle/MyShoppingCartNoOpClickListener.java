/*
 * Click listener for the shopping cart screen whose onClick body is empty, so clicks on its view
 * have no effect.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class MyShoppingCartNoOpClickListener implements View.OnClickListener {
    final MyShoppingCartActivity activity;

    MyShoppingCartNoOpClickListener(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
