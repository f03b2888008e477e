/*
 * Result handler for the paying screen whose success handling is empty; errors go to
 * ResultHandler's own handling.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

class PayingBillEmptyCallback extends ResultHandler<String> {
    final PayingBillActivity outerActivity;

    PayingBillEmptyCallback(PayingBillActivity payingBillActivity) {
        this.outerActivity = payingBillActivity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
    }
}
