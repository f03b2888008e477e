/*
 * Applies a page of discounted goods to the discount goods screen. The page info is saved, and a
 * non-empty list is appended for a further page or replaces the adapter's items for a first page.
 * The activity is then given code 1002 when items arrived or 1003 when none did, and loading is
 * finished either way.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

/**
 * 打折商品回调
 */
class DiscountGoodsCallback extends ResultHandler<GoodsBean> {
    final DiscountGoodsActivity activity;

    private final boolean loadMore;

    DiscountGoodsCallback(DiscountGoodsActivity activity,
                          final boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected void handleSuccess(Response<GoodsBean> response) {
        List<GoodsBean> items = response.getList();
        // Saved before the list is checked, so an empty page still updates the page info.
        activity.pageInfo = response.getPageInfo();
        if (items != null && items.size() > 0) {
            if (loadMore) { // 加载下一页
                // The adapter is used directly, so the activity must create it before any request
                // returns.
                activity.goodsAdapter.addItems(items);
            } else { // 加载第一页
                activity.goodsAdapter.replaceItems(items);
            }
            activity.onError(1002);
        } else {
            activity.onError(1003);
        }

        activity.finishLoading();
    }

}
