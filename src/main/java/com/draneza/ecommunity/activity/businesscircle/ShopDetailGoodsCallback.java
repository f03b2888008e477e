/*
 * Shows the shop's goods on the shop detail screen when the response holds any. The goods block is
 * revealed, a new adapter is bound to the goods list and filled, and the list height is fitted to
 * its rows. An empty or null list leaves the block as it was.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

/**
 * 商户简介回调
 */
class ShopDetailGoodsCallback extends ResultHandler<GoodsBean> {
    final ShopDetailActivity activity;

    ShopDetailGoodsCallback(ShopDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void handleSuccess(Response<GoodsBean> response) {
        List<GoodsBean> items = response.getList();

        if (items != null && items.size() > 0) {
            activity.findViewById(R.id.goods_ll).setVisibility(View.VISIBLE);
            GoodsAdapter adapter = new GoodsAdapter(activity);
            activity.goodsListView.setAdapter(adapter);
            adapter.replaceItems(items);
            // Fitted after replaceItems, so the height counts the rows just added.
            com.draneza.ecommunity.util.ViewUtil.fitListViewHeight(activity.goodsListView);
        }
    }
}
