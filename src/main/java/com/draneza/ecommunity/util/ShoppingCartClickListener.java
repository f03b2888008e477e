/*
 * Positive-button handler of DialogUtil.showAddedToCartDialog. It starts MyShoppingCartActivity
 * from the stored activity through ActivityNavigator.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.view.View;

import com.draneza.ecommunity.activity.businesscircle.MyShoppingCartActivity;

/**
 * 加入购物车成功后的提示对话框确定监听器，确定之后进入购物车
 */
class ShoppingCartClickListener implements View.OnClickListener {
    private final Activity activity;

    ShoppingCartClickListener(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.start(activity, MyShoppingCartActivity.class);
    }
}
