/*
 * Handles the reply to a pay request on the order detail page. The reply string is parsed as JSON
 * and checked by its msgcde code, and its saplist is parsed into bank cards. With no cards, the
 * user is asked to bind one. With cards, showPay picks either the bank's web payment page (request
 * code 0x66) or the card payment page (0x65), so the activity's result handling must cover both
 * codes. The progress dialog passed in is dismissed on both success and error.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常规缴费订单支付任务
 */
class OrderConventionPayTask extends ResultHandler<String> {

    /**
     * The dialog must already be showing; this task only dismisses it.
     */
    OrderConventionPayTask(MyOrderConventionDetailActivity activity, Dialog dialog, boolean showPay) {
        this.activity = activity;
        this.dialog = dialog;
        this.showPay = showPay;
    }

    final MyOrderConventionDetailActivity activity;
    private final Dialog dialog;
    /**
     * True routes payment through the web page built from the order and the shop's merchant id;
     * false goes to the card payment page.
     */
    private final boolean showPay;

    @Override
    protected void handleSuccess(Response<String> data) {
        // Dismissed before parsing, so a failure below still leaves no spinner on screen.
        dialog.dismiss();

        try {
            // A reply that is not JSON ends in the caught JSONException, and only a stack trace is
            // printed.
            JSONObject object = new JSONObject(data.getData());
            String msgCode = object.optString("msgcde");
            // An empty msgcde or "3800015" goes on to the card list. Any other code, such as
            // "invalid_token", shows rtnmsg as a toast.
            if (TextUtils.isEmpty(msgCode) || "3800015".equals(msgCode)) {
                JSONArray array = object.optJSONArray("saplist");
                List<BankCardBean> createFromJson = JsonBeanParser.parseList(BankCardBean.class, array);
                // A null or empty card list opens the bind-card dialog instead of any payment
                // page.
                if (createFromJson == null || createFromJson.size() == 0) {
                    //绑定银行卡页面
                    DialogUtil.showBindBankCardDialog(activity);
                } else {
                    Bundle bundle = new Bundle();
                    if (showPay) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("orderNo", activity.orderData.getOrderInfo().getOrderChildId());
                        map.put("systemFlag", "ezec");
                        map.put("sellVcpNo", activity.orderData.getShop().getSiMerchantid());
                        map.put("callbackUrl", AppConfig.B2C_ORDER_URL);
                        map.put("userId", AppSession.getInstance().getUserName());
                        map.put("accessToken", AppSession.getInstance().getUserId());

                        // The map is turned into a query string and appended as is to the payment
                        // login page address.
                        String paramStr = TextFormatUtil.buildQueryString(map);
                        String url = "https://openapi.bank.example/appserver/vpay/html/login.html" + paramStr;
                        bundle.putString(Intent.EXTRA_TEXT, url);
                        bundle.putString(Intent.EXTRA_TITLE, "支付");
                        // The page title is the fixed string 支付, and the result comes back under
                        // 0x66.
                        ActivityNavigator.startActivityForResult(activity, PayB2CActivity.class, 0x66, bundle);
                    } else {
                        // The parsed card list and the whole order go to PayingBillActivity, with
                        // payType set to "1".
                        bundle.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) createFromJson);
                        bundle.putString("payType", "1");
                        bundle.putSerializable(Intent.EXTRA_TITLE, activity.orderData);
                        ActivityNavigator.startActivityForResult(activity, PayingBillActivity.class, 0x65, bundle);
                    }
                }
            } else {
                // Any other code shows the server's rtnmsg text as a toast.
                DialogUtil.showToast(object.optString("rtnmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showError(Response<String> response) {
        // On error, the dialog is dismissed as well, and the response message is shown as a toast.
        dialog.dismiss();
        DialogUtil.showToast(response.getMessage());
    }

}
