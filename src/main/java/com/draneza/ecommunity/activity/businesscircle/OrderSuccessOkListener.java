/*
 * OK button of the order-submitted dialog. It opens LeftAndRightOptionActivity with text 1 and
 * title code 4001, then finishes the order confirmation activity.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class OrderSuccessOkListener implements View.OnClickListener {
    final OrderSubmitResultCallback callback;

    OrderSuccessOkListener(OrderSubmitResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TEXT, "1");
        bundle.putInt(Intent.EXTRA_TITLE, 4001);
        ActivityNavigator.start(callback.activity, LeftAndRightOptionActivity.class, bundle);
        // Finishing after start removes the confirmation screen, so pressing back from the opened
        // screen does not return to it.
        callback.activity.finish();
    }
}
