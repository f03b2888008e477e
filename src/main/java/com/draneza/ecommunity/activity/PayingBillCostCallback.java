/*
 * On success, opens InfoActivity with request code 102 to show the cost-money result. It passes a
 * true TEXT flag and the template "type_one".
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

class PayingBillCostCallback extends ResultHandler<String> {
    final PayingBillActivity outerActivity;

    PayingBillCostCallback(PayingBillActivity payingBillActivity) {
        this.outerActivity = payingBillActivity;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        // The reply body is never read; any success leads to the same screen.
        Bundle bundle = new Bundle();
        bundle.putString("android.intent.extra.TITLE", this.outerActivity.getString(R.string.costMoney));
        bundle.putBoolean("android.intent.extra.TEXT", true);
        bundle.putString("android.intent.extra.TEMPLATE", "type_one");
        ActivityNavigator.startForResult(this.outerActivity, InfoActivity.class, 102, bundle);
    }
}
