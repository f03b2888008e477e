/*
 * Handles a click on the order's end-time button. It opens the activity's date picker for that
 * button alone, and only once a start time has been chosen.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

class OrderEndTimeClickListener implements View.OnClickListener {
    final OrderSureActivity activity;
    private final TitleSpinnerBtn startBtn;
    private final TitleSpinnerBtn endBtn;

    OrderEndTimeClickListener(OrderSureActivity activity, TitleSpinnerBtn startBtn, TitleSpinnerBtn endBtn) {
        this.activity = activity;
        this.startBtn = startBtn;
        this.endBtn = endBtn;
    }

    @Override
    public void onClick(View v) {
        // An empty start text shows a toast asking for the begin time instead of opening the
        // picker.
        if (TextUtils.isEmpty(startBtn.getText())) {
            DialogUtil.showToast(activity.getString(R.string.pleseSelectBeginTime));
        } else {
            activity.showDatePicker(endBtn, null);
        }
    }
}
