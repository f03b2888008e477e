package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 常规缴费订单取消监听器
 */
@SuppressWarnings("unchecked")
class OrderConventionCancelClickListener implements View.OnClickListener {

    OrderConventionCancelClickListener(MyOrderConventionDetailActivity activity) {
        this.activity = activity;
    }

    final MyOrderConventionDetailActivity activity;

    @Override
    public void onClick(View view) {
        // When payDialogShown is set (online payment picked), the button requests payment: through
        // the bank's web payment (showPay true) when the shop has a web-bank merchant number, the
        // card page otherwise. Cash payment opens the reason page in its pay-cash mode (EXTRA_TITLE
        // false) with request code 100.
        if (activity.payDialogShown) {
            activity.requestPay(!TextUtils.isEmpty(activity.orderData.getShop().getSiMerchantid()));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Intent.EXTRA_TEMPLATE, activity.orderData);
            bundle.putBoolean(Intent.EXTRA_TITLE, false);
            ActivityNavigator.startActivityForResult(activity, CustomerCancleOrderReasonActivity.class, 100, bundle);
        }
    }

}
