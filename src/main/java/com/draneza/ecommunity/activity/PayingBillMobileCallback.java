/*
 * Fills the paying screen's phone field from the reply's mobleno when msgcde is empty; otherwise
 * it shows rtnmsg. Network errors show a toast.
 */
package com.draneza.ecommunity.activity;

import android.text.TextUtils;

import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayingBillMobileCallback extends ResultHandler<String> {
    final PayingBillActivity outerActivity;

    PayingBillMobileCallback(PayingBillActivity payingBillActivity) {
        this.outerActivity = payingBillActivity;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        try {
            JSONObject parent = new JSONObject(result.getData());
            if (TextUtils.isEmpty(parent.optString("msgcde"))) {
                String phone = parent.optString("mobleno");
                // The field shows the masked number, while the tag keeps the full, unmasked one.
                this.outerActivity.phoneEdit.setText(TextFormatUtil.maskCenter(phone));
                this.outerActivity.phoneEdit.setTag(phone);
                return;
            }
            DialogUtil.showToast(parent.optString("rtnmsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showError(Response<String> response) {
        // Base error handling runs first, and then the message is shown as a toast.
        super.showError(response);
        DialogUtil.showToast(response.getMessage());
    }
}
