/*
 * Tracks the pay option chosen in the order page's radio group in the activity's payDialogShown
 * flag. The cancel button's listener reads that flag to choose between requesting payment and
 * opening the cancel-reason page.
 */
package com.draneza.ecommunity.activity;

import android.widget.RadioGroup;

import com.draneza.ecommunity.R;

/**
 * Title: OrderConventionPayTypeListener
 * <br>
 * 常规缴费订单选项切换监听器
 * <br>
 */
class OrderConventionPayTypeListener implements RadioGroup.OnCheckedChangeListener {

    OrderConventionPayTypeListener(MyOrderConventionDetailActivity activity) {
        this.activity = activity;
    }
    final MyOrderConventionDetailActivity activity;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_left:
                activity.payDialogShown = true;
                break;
            case R.id.btn_right:
                activity.payDialogShown = false;
                break;
            // Any other checked id, including -1 when the group is cleared, leaves the flag as it
            // was.
            default:
                break;
        }
    }

}
