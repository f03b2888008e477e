/*
 * Opens the business circle search screen from the shop detail page's search button, passing no
 * extras.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class ShopDetailSearchClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailSearchClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.start(activity, BusinessCircleSearchActivity.class);
    }
}
