/*
 * Fills the goods section of the business circle screen from a goods response. When the list holds
 * at least one item, it reveals the goods block, binds a new adapter to the activity's list view,
 * adds the items and fits the list's height.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;
import android.widget.ScrollView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

/**
 * 商品显示回调
 */
class BusinessCircleGoodsCallback extends ResultHandler<GoodsBean> {
    final BusinessCircleActivity activity;


    BusinessCircleGoodsCallback(BusinessCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<GoodsBean> response) {

        List<GoodsBean> items = response.getList();
        if (items != null && items.size() > 0) {
            activity.findViewById(R.id.goods_ll).setVisibility(View.VISIBLE);

            GoodsAdapter adapter = new GoodsAdapter(activity);
            activity.listView.setAdapter(adapter);
            adapter.addItems(items);
            // Runs after addItems, so the height is measured from the rows just added.
            com.draneza.ecommunity.util.ViewUtil.fitListViewHeight(activity.listView);
        }

        // Scrolls to the top on every success, even when there are no items.
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
