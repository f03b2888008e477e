/*
 * Handles the bank-card list reply for one bill. The progress dialog closes first and the JSON
 * reply is parsed. The handler then asks the user to bind a card, shows the server's rtnmsg, or
 * starts PayingBillActivity with request code 101. That request carries the cards, this bill, the
 * room's company name and the bill's debt amount.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PayBillDetailCallback extends ResultHandler<String> {
    final PayBillDetailActivity outerActivity;
    private final Dialog progressDialog;

    PayBillDetailCallback(PayBillDetailActivity payBillDetailActivity, Dialog progressDialog) {
        this.outerActivity = payBillDetailActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        // The dialog is dismissed before parsing, so it also closes when the reply is malformed.
        this.progressDialog.dismiss();
        try {
            JSONObject parent = new JSONObject(result.getData());
            String errorCode = parent.optString("msgcde");
            // An empty msgcde or "3800015" counts as a usable card list. Any other code, such as
            // "invalid_token", shows rtnmsg.
            if (TextUtils.isEmpty(errorCode) || "3800015".equals(errorCode)) {
                List<BankCardBean> cardList = JsonBeanParser.parseList(BankCardBean.class, parent.optJSONArray("saplist"));
                // A null or empty saplist means no card is bound, so the bind-card dialog shows
                // and no payment starts.
                if (cardList == null || cardList.size() == 0) {
                    DialogUtil.showBindBankCardDialog(this.outerActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("android.intent.extra.TEMPLATE", (Serializable) cardList);
                // The single bill goes under the TITLE extra as a one-element list. totalMoney is
                // that same bill's debt amount.
                List<BillBean> billBeans = new ArrayList(1);
                billBeans.add(this.outerActivity.bill);
                bundle.putSerializable("android.intent.extra.TITLE", (Serializable) billBeans);
                bundle.putString("android.intent.extra.TEXT", this.outerActivity.room.getCompanyName());
                bundle.putString("payType", "0");
                bundle.putDouble("totalMoney", this.outerActivity.bill.getDebtsAmount());
                ActivityNavigator.startForResult(this.outerActivity, PayingBillActivity.class, 101, bundle);
                return;
            }
            DialogUtil.showToast(parent.optString("rtnmsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showError(Response<String> response) {
        // Errors also close the dialog before the message toast appears.
        this.progressDialog.dismiss();
        DialogUtil.showToast(response.getMessage());
    }
}
