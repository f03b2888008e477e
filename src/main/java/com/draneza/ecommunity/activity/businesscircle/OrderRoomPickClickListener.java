/*
 * On click, opens the room selection sheet with an empty title and message. The sheet's callback
 * copies the chosen room into the order activity's address fields.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

class OrderRoomPickClickListener implements View.OnClickListener {
    final OrderSureActivity activity;

    OrderRoomPickClickListener(OrderSureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.showRoomSelectSheet(activity, "", "", new OrderRoomPickCallback(this));
    }
}
