/*
 * Handles the bank-card list reply on the unbound-room payment screen. With cards bound, it opens
 * the bill list for the selected room in mode "2" and finishes. With no cards, it turns the screen
 * into a bind-card prompt. A nonempty msgcde shows rtnmsg as a toast.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PayUnBindingCardCallback extends ResultHandler<String> {
    final PayUnBindingActivity outerActivity;

    PayUnBindingCardCallback(PayUnBindingActivity payUnBindingActivity) {
        this.outerActivity = payUnBindingActivity;
    }

    @Override
    protected void handleSuccess(Response<String> result) {
        try {
            JSONObject parent = new JSONObject(result.getData());
            // Only an empty msgcde counts as usable here. "invalid_token" and "3800015" are not
            // accepted, so they show rtnmsg.
            if (TextUtils.isEmpty(parent.optString("msgcde"))) {
                List<BankCardBean> cardList = JsonBeanParser.parseList(BankCardBean.class, parent.optJSONArray("saplist"));
                // For a null or empty saplist, the product, select and other-payment controls are
                // hidden. Only the bind-card button and the bind-card message show, and the screen
                // stays open.
                if (cardList == null || cardList.size() == 0) {
                    this.outerActivity.productButton.setVisibility(View.GONE);
                    this.outerActivity.bindBankCardButton.setVisibility(View.VISIBLE);
                    this.outerActivity.selectButton.setVisibility(View.GONE);
                    this.outerActivity.findViewById(R.id.see_other_pay).setVisibility(View.GONE);
                    this.outerActivity.messageInfo.setText(this.outerActivity.getString(R.string.youHaveBillGoToBindingBankCard));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("android.intent.extra.TEMPLATE", this.outerActivity.selectRoomFragment.getRoomBean());
                // Mode "2" is the same value PayUnBindingCallback passes when the chosen room is
                // not one of the bound rooms.
                bundle.putString("android.intent.extra.TEXT", "2");
                ActivityNavigator.start(this.outerActivity, PayUnBindingBillListActivity.class, bundle);
                this.outerActivity.finish();
                return;
            }
            DialogUtil.showToast(parent.optString("rtnmsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
