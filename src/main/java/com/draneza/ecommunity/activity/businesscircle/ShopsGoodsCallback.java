/*
 * Applies a page of goods to the shops goods screen. It first reports code 1002 to the activity
 * and saves the page info, then appends or replaces the adapter's items when the list is
 * non-empty. An empty first page sets the no-goods text and reports 1003, while an empty further
 * page changes nothing.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

/**
 * 商圈商品回调
 */
class ShopsGoodsCallback extends ResultHandler<GoodsBean> {

    final ShopsGoodsActivity activity;
    private final boolean loadMore;

    ShopsGoodsCallback(ShopsGoodsActivity activity,
                       final boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected void handleSuccess(Response<GoodsBean> response) {
        // Reported before the list is checked, so an empty first page reports 1002 and then 1003.
        activity.onError(1002);
        List<GoodsBean> data = response.getList();
        activity.pageInfo = response.getPageInfo();
        if (data != null && data.size() != 0) {
            if (data != null && data.size() > 0) {
                if (loadMore) {
                    activity.adapter.addItems(data);
                } else {
                    activity.adapter.replaceItems(data);
                }
            }
        } else {
            // An empty further page keeps the items already shown and reports nothing more.
            if (!loadMore) {
                activity.setErrorText(activity.getString(R.string.noGoods));
                activity.onError(1003);
            }
        }

        // finishLoading runs again after every success, whichever branch ran.
        activity.finishLoading();
    }

}
