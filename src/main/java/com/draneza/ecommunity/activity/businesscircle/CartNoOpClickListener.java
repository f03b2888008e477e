/*
 * Click listener whose onClick is empty, so attaching it to a view makes clicks on that view do
 * nothing.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class CartNoOpClickListener implements View.OnClickListener {
    final MyShoppingCartActivity activity;

    CartNoOpClickListener(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
