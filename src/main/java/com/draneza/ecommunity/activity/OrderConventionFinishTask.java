package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

/**
 *  确定完成任务
 */
class OrderConventionFinishTask extends ResultHandler<String> {

    OrderConventionFinishTask(MyOrderConventionDetailActivity activity) {
        this.activity = activity;
    }
	final MyOrderConventionDetailActivity activity;
    @Override
    protected void handleSuccess(Response<String> response) {
        // Marks the order "FINISH" locally instead of reloading it. The status is set before
        // titleView and showOrderDetail read it.
        View finish_btn  = activity.findViewById(R.id.finish_btn);
        finish_btn.setVisibility(View.GONE);
        activity.orderData.getOrderInfo().setStatus("FINISH");
        activity.titleView.setStatus(activity.orderData.getOrderInfo().getStatus());
        activity.showOrderDetail();
    }
}
