package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

/**
 * Opens the pay result page with request code 102. The reply body is not read; only success
 * triggers the page.
 */
class PayingBillPayCallback extends ResultHandler<String> {
    final PayingBillActivity outerActivity;

    PayingBillPayCallback(PayingBillActivity payingBillActivity) {
        this.outerActivity = payingBillActivity;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        Bundle bundle = new Bundle();
        bundle.putString("android.intent.extra.TITLE", this.outerActivity.getString(R.string.pay_));
        bundle.putBoolean("android.intent.extra.TEXT", true);
        bundle.putString("android.intent.extra.TEMPLATE", "type_one");
        ActivityNavigator.startForResult(this.outerActivity, InfoActivity.class, 102, bundle);
    }
}
