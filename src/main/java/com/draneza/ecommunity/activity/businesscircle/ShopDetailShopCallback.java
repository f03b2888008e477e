/*
 * Shows other shops on the shop detail screen. The current shop, matched by activity.shopId, is
 * filtered out of the response list. If any shops remain, the shop block is revealed, a new
 * adapter is bound and filled, and the list is fitted to its rows.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ShopAdapter;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户简介回调
 */
class ShopDetailShopCallback extends ResultHandler<ShopBeanNew> {
    final ShopDetailActivity activity;


    ShopDetailShopCallback(ShopDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void handleSuccess(Response<ShopBeanNew> response) {
        List<ShopBeanNew> items = response.getList();
        if (items != null) {
            // Filters into a new list rather than the response's own; for example, ids A, B and C
            // with shopId B leave A and C.
            List<ShopBeanNew> processedItems = new ArrayList<ShopBeanNew>(items.size());
            for (ShopBeanNew s : items)
                if (!activity.shopId.equals(s.getId()))
                    processedItems.add(s);
            items = processedItems;
        }
        // A list holding only the current shop is empty by now, so the block stays as it was.
        if (items != null && items.size() > 0) {
            activity.findViewById(R.id.shop_ll).setVisibility(View.VISIBLE);

            ShopAdapter adapter = new ShopAdapter(activity);
            activity.shopListView.setAdapter(adapter);
            adapter.replaceItems(items);
            com.draneza.ecommunity.util.ViewUtil.fitListViewHeight(activity.shopListView);

        }
    }
}
