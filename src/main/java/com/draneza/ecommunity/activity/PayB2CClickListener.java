package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * Click handler that hands off to the activity's handleBack.
 */
class PayB2CClickListener implements View.OnClickListener {
    final PayB2CActivity outerActivity;

    PayB2CClickListener(PayB2CActivity payB2CActivity) {
        this.outerActivity = payB2CActivity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.handleBack();
    }
}
