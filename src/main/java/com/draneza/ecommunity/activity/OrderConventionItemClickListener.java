/*
 * Offers a call dialog for the number held in a PageItem's name on the order detail page.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.DialogUtil;

/**
 * Title: OrderConventionItemClickListener.
 * <br>
 * 常规缴费订单电话项监听器
 * <br>
 */
class OrderConventionItemClickListener implements View.OnClickListener {
    private final PageItem item;

    OrderConventionItemClickListener(MyOrderConventionDetailActivity activity, PageItem item) {
        this.activity = activity;
        this.item = item;
    }

    final MyOrderConventionDetailActivity activity;

    @Override
    public void onClick(View v) {
        // Unlike the branch row listener, there is no placeholder check, so any name reaches
        // showCallPhoneDialog.
        DialogUtil.showCallPhoneDialog(activity, item.getName());
    }

}
