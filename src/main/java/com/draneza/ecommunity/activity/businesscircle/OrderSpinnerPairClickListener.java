/*
 * Opens the order activity's date picker for a start and end button pair, so both targets come
 * from one picker call.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.widget.TitleSpinnerBtn;

class OrderSpinnerPairClickListener implements View.OnClickListener {
    final OrderSureActivity activity;
    private final TitleSpinnerBtn startBtn;
    private final TitleSpinnerBtn endBtn;

    OrderSpinnerPairClickListener(OrderSureActivity activity, TitleSpinnerBtn startBtn, TitleSpinnerBtn endBtn) {
        this.activity = activity;
        this.startBtn = startBtn;
        this.endBtn = endBtn;
    }

    @Override
    public void onClick(View v) {
        // The end button is passed here, unlike the end-only click, which passes null as the
        // second target.
        activity.showDatePicker(startBtn, endBtn);
    }
}
