/*
 * Click handler that opens BindingHouseActivity from the bill page, with no extras.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 物业绑定房间监听器
 */
class MyBillBindHouseClickListener implements View.OnClickListener {

    MyBillBindHouseClickListener(MyBillActivity activity) {

        this.activity = activity;
    }
    final MyBillActivity activity;
    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(activity, BindingHouseActivity.class);
    }

}
