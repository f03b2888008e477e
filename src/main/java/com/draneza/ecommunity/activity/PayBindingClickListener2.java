package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * Click handler that registers the activity's active listener again.
 */
class PayBindingClickListener2 implements View.OnClickListener {
    final PayBindingActivity outerActivity;

    PayBindingClickListener2(PayBindingActivity payBindingActivity) {
        this.outerActivity = payBindingActivity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.showRoomSelectSheet();
    }
}
