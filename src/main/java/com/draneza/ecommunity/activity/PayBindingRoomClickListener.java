/*
 * Forwards each click to showRoomSelectSheet on the PayBindingActivity it was built with.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * Click handler that opens the room choice sheet.
 */
class PayBindingRoomClickListener implements View.OnClickListener {
    final PayBindingActivity outerActivity;

    PayBindingRoomClickListener(PayBindingActivity payBindingActivity) {
        this.outerActivity = payBindingActivity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.showRoomSelectSheet();
    }
}
