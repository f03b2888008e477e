/*
 * Looks up the phone number for a card. A nonempty mobleno fills the phone field. An empty one, or
 * any network error, falls back to requestPayAmountCheck with the same card number.
 */
package com.draneza.ecommunity.activity;

import android.text.TextUtils;

import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayingBillPhoneCallback extends ResultHandler<String> {
    private final String cardNumber;
    final PayingBillActivity outerActivity;

    PayingBillPhoneCallback(PayingBillActivity payingBillActivity, String cardNumber) {
        this.outerActivity = payingBillActivity;
        this.cardNumber = cardNumber;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        try {
            String phone = new JSONObject(result.getData()).optString("mobleno");
            // A missing mobleno gives "" from optString, which counts as empty here.
            if (TextUtils.isEmpty(phone)) {
                this.outerActivity.requestPayAmountCheck(this.cardNumber);
                return;
            }
            this.outerActivity.phoneEdit.setText(TextFormatUtil.maskCenter(phone));
            // As with the mobile lookup, the field shows the masked number and the tag keeps the
            // full one.
            this.outerActivity.phoneEdit.setTag(phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showError(Response<String> response) {
        // No toast is shown on error; the flow goes on to the amount check instead.
        this.outerActivity.requestPayAmountCheck(this.cardNumber);
    }
}
