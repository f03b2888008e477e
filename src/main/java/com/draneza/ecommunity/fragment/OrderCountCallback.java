/*
 * Takes the order total from the response's page info, stores it on the fourth tab fragment, and
 * has the fragment rebuild its order types.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class OrderCountCallback extends ResultHandler<OrderDataBean> {
    final TabFourthFragment fragment;

    OrderCountCallback(TabFourthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<OrderDataBean> response) {
        // Without page info nothing changes and initOrderTypes is not called. With page info, the
        // count is narrowed to int before it is stored.
        if (response.getPageInfo() != null) {
            fragment.orderCount = (int) response.getPageInfo().getCount();
            fragment.initOrderTypes();
        }
    }

    @Override
    protected void handleFailure(Response<OrderDataBean> response, ResultListener listener,
                                 String message, Dialog dialog) {
    }
}
