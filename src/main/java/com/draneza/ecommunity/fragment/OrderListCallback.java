/*
 * Handles the order list response for LeftOrderListFragment. On success it stores the page info,
 * then either shows the empty-order icon and hint or loads the rows, and always updates the
 * refresh time; on failure it sets the same icon before the default failure handling runs.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class OrderListCallback extends ResultHandler<OrderDataBean> {
    final LeftOrderListFragment fragment;
    private final boolean refresh;

    OrderListCallback(LeftOrderListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Response<OrderDataBean> response) {
        List<OrderDataBean> orderList = response.getList();
        fragment.pageInfo = response.getPageInfo();
        if (orderList.size() == 0) {
            // The icon is set before onResult here, and before super.handleFailure below, so it is
            // already in place when either one reports the problem.
            fragment.setErrorIcon(R.drawable.icon_order_empty);
            fragment.onResult(1003, fragment.getEmptyHint());
        } else {
            // refresh true appends the page with addItems; false replaces all rows with
            // replaceItems.
            if (refresh) {
                fragment.orderAdapter.addItems(orderList);
            } else {
                fragment.orderAdapter.replaceItems(orderList);
            }
        }
        fragment.updateRefreshTime();
    }

    @Override
    protected void handleFailure(Response<OrderDataBean> response, ResultListener listener, String message, Dialog dialog) {
        fragment.setErrorIcon(R.drawable.icon_order_empty);
        super.handleFailure(response, listener, message, dialog);
    }
}
