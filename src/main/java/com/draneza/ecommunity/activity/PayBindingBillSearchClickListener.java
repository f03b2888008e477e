/*
 * Click listener on the bound-room payment screen that opens MyBillSearchActivity, with no extras
 * and no result request.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class PayBindingBillSearchClickListener implements View.OnClickListener {
    final PayBindingActivity outerActivity;

    PayBindingBillSearchClickListener(PayBindingActivity payBindingActivity) {
        this.outerActivity = payBindingActivity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.start(this.outerActivity, MyBillSearchActivity.class);
    }
}
