/*
 * One screen with two modes, chosen by the boolean EXTRA_TITLE. In reason mode the user types a
 * cancel reason and confirms with the title button; otherwise an info block offers cash payment.
 * Both paths end in updateOrderStatus, which posts the order id, a status and the reason text, and
 * CancelOrderCallback handles the reply.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.widget.WordCountEditText;

import java.util.HashMap;

/**
 * 取消订单原因
 */
public class CustomerCancleOrderReasonActivity extends BaseActivity {

    WordCountEditText reasonEdit;
    private View infoView;

    /**
     * Picks the success toast: order status change when true, cash payment otherwise.
     */
    boolean isReasonMode;
    private boolean isB2c;
    private OrderDataBean orderData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_cancle_order_reason;
    }


    @Override
    protected void initViews() {
        reasonEdit = (WordCountEditText) findViewById(R.id.reason);
        infoView = findViewById(R.id.info);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isReasonMode = getIntent().getBooleanExtra(Intent.EXTRA_TITLE, false);
        isB2c = getIntent().getBooleanExtra("b2c", false);
        orderData = (OrderDataBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        if (isReasonMode) {
            reasonEdit.setVisibility(View.VISIBLE);
            titleView.setTitle(getString(R.string.cancleReason));
            titleView.setRightButton(getString(R.string.ok), new CancelReasonSubmitClickListener(this));
        } else {
            infoView.setVisibility(View.VISIBLE);
            titleView.setTitle(getString(R.string.payCash));
            findViewById(R.id.btn).setOnClickListener(new CancelReasonBackClickListener(this));
        }
    }


    final void confirmCashPayment() {
        updateOrderStatus("CASHPAYMENT", getString(R.string.surePayCash));
    }

    final void cancelOrder() {
        // || binds before ?:, so CANCEL is sent when the status is UNPANYMENT or the order is b2c;
        // for example, a non-b2c order in any other status sends CUSTOMERCANCEL.
        updateOrderStatus("UNPANYMENT".equals(orderData.getOrderInfo().status)
                || isB2c ? "CANCEL" : "CUSTOMERCANCEL",
                getString(R.string.commitCancleOrderRequest));
    }

    private void updateOrderStatus(String status, String message) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("orderId", orderData.getOrderInfo().getId());
        params.put("status", status);
        // Read in both modes; in cash mode the edit stays hidden, so whatever it holds is sent.
        params.put("cancelReason", reasonEdit.getContent().toString());
        // message is the text given to netAction with the request.
        netAction.request("https://app.example/ehome/app/version2-2/updateOrderStatus.do", String.class, params, message, new CancelOrderCallback(this));
    }

}
