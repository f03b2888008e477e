/*
 * Click listener that opens the business circle search screen from the goods detail screen, with
 * no extras; the clicked view is not read.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 点击搜索区域点击监听器
 */
class GoodsDetailSearchClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailSearchClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(activity, BusinessCircleSearchActivity.class);
    }
}
