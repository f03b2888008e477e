/*
 * Click handler that forwards every click to MyShoppingCartActivity.confirmDelete and ignores
 * which view was clicked.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class CartRefreshClickListener implements View.OnClickListener {
    final MyShoppingCartActivity activity;

    CartRefreshClickListener(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDelete();
    }
}
