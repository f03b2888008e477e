/*
 * Removes one cart item, identified by the shop and goods ids captured at construction, then
 * refreshes the selection, the list and the total, and shows the empty view with load state 1003
 * once no items remain.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class CartRemoveClickListener implements View.OnClickListener {
    final MyShoppingCartActivity activity;
    private final String shopId;
    private final String goodsId;

    CartRemoveClickListener(MyShoppingCartActivity activity, String shopId,
                            String goodsId) {
        this.activity = activity;
        this.shopId = shopId;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        activity.deleteOrder(shopId, goodsId);
        activity.collectSelectedOrders(true);
        activity.cartAdapter.notifyDataSetChanged();
        activity.updateTotal();
        // The emptiness check runs after the delete and refresh, so it sees the adapter's updated
        // item list.
        if (activity.cartAdapter.getItems().size() == 0) {
            //text for empty
            activity.initEmptyView();
            activity.setLoadState(1003);
        }
    }
}
