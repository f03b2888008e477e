/*
 * Reads the card number from a reply and passes it to checkCardStatus on the paying screen. On
 * error, a toast follows the base handling.
 */
package com.draneza.ecommunity.activity;

import org.json.JSONObject;

import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.DialogUtil;

class PayingBillCardNoCallback extends ResultHandler<String> {
    final PayingBillActivity outerActivity;

    PayingBillCardNoCallback(PayingBillActivity payingBillActivity) {
        this.outerActivity = payingBillActivity;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        try {
            // optString gives an empty string when "cardno" is absent, so checkCardStatus still
            // runs.
            this.outerActivity.checkCardStatus(new JSONObject(result.getData()).optString("cardno"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showError(Response<String> response) {
        super.showError(response);
        DialogUtil.showToast(response.getMessage());
    }
}
