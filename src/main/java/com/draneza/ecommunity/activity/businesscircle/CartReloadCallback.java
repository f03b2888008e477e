/*
 * Rebuilds MyShoppingCartActivity's cart list from a response's "data" object. Regular items come
 * from gridData, and invalid ones from outData, stockLimitData and purchaseLimitData. When data is
 * absent, or every group is null or empty, the empty view is shown with state 1003. Otherwise the
 * items are placed in the adapter with state 1002, and any invalid items sit after a single header
 * row.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.Shop;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CartReloadCallback extends ResultHandler<String> {
    final MyShoppingCartActivity activity;

    CartReloadCallback(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> event) {
        try {
            JSONObject dataObj = new JSONObject(event.getData()).optJSONObject("data");
            if (dataObj != null) {
                List<ShoppingCartBean> gridListData = JsonBeanParser.parseList(ShoppingCartBean.class, dataObj.optJSONArray("gridData"));
                List<ShoppingCartBean> outListData = JsonBeanParser.parseList(ShoppingCartBean.class, dataObj.optJSONArray("outData"));
                List<ShoppingCartBean> stockListData = JsonBeanParser.parseList(ShoppingCartBean.class, dataObj.optJSONArray("stockLimitData"));
                List<ShoppingCartBean> purListData = JsonBeanParser.parseList(ShoppingCartBean.class, dataObj.optJSONArray("purchaseLimitData"));

                // Null and empty parse results are treated alike, so the empty view appears only
                // when none of the four groups has an item.
                if ((gridListData == null || gridListData.size() == 0) && (outListData == null || outListData.size() == 0) && (stockListData == null || stockListData.size() == 0) && (purListData == null || purListData.size() == 0)) {
                    //text for empty
                    activity.initEmptyView();
                    activity.setLoadState(1003);
                } else {
                    // Example: 0 grid, 2 out, 1 stock and 0 purchase items give a new list of
                    // header + 2 + 1 = 4 rows, with out items before stock items before
                    // purchase-limited items.
                    if ((outListData != null && outListData.size() != 0) || (stockListData != null && stockListData.size() != 0) || (purListData != null && purListData.size() != 0) ) {
                        if (gridListData == null) {
                            gridListData = new ArrayList<>();
                        }
                        // 失效商品分组的标题项
                        ShoppingCartBean bean = new ShoppingCartBean();
                        Shop shop = new Shop();
                        shop.setShopName(activity.getString(R.string.failedGoods));
                        bean.setShop(shop);
                        gridListData.add(bean);
                        if (outListData != null) {
                            gridListData.addAll(outListData);
                        }
                        if (stockListData != null) {
                            gridListData.addAll(stockListData);
                        }
                        if (purListData != null) {
                            gridListData.addAll(purListData);
                        }
                    }
                    // A non-null list always reaches here, because the null-grid case without
                    // invalid items left through the empty branch.
                    activity.cartAdapter.replaceItems(gridListData);
                    activity.setLoadState(1002);
                }
            } else {
                activity.initEmptyView();
                activity.setLoadState(1003);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
