/*
 * Handles the order detail query. A returned order is stored on MyOrderConventionDetailActivity,
 * shown, and the buttons are refreshed from the result. A null payload is reported to the activity
 * as result 1003 with the order-query-failed message.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

/**
 * 订单明细数据加载结果处理器
 */
class OrderConventionDetailTask extends ResultHandler<OrderDataBean> {

    OrderConventionDetailTask(MyOrderConventionDetailActivity activity) {
        this.activity = activity;
    }

    final MyOrderConventionDetailActivity activity;

    @Override
    protected void handleSuccess(Response<OrderDataBean> response) {
        // The order is stored on the activity first because the page's click listeners read
        // orderData from there.
        activity.orderData = response.getData();
        if (activity.orderData != null) {
            // The boolean returned by showOrderDetail decides how the buttons refresh.
            boolean isSetPage = activity.showOrderDetail();
            activity.refreshButtons(isSetPage);
        } else {
            activity.onResult(1003, activity.getString(R.string.orderQueryFail));
        }
    }

}
