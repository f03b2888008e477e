/*
 * On a successful refund request, closes RefundActivity with result code -1, the value of
 * Activity.RESULT_OK.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class RefundSuccessCallback extends ResultHandler<String> {

    final RefundActivity activity;

    RefundSuccessCallback(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        activity.setResult(-1);
        activity.finish();

    }
}
