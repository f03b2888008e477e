/*
 * Opens ShopDetailActivity for a shop header in the cart. It reads the ShoppingCartBean from the
 * clicked view's tag and passes the shop id as Intent.EXTRA_TEXT.
 */
package com.draneza.ecommunity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.util.ActivityNavigator;

class ShopClickListener implements View.OnClickListener {

    final ShoppingCartAdapter adapter;

    ShopClickListener(ShoppingCartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ShoppingCartBean bean = (ShoppingCartBean) v.getTag();
        // A shop whose name equals the failedGoods string is not opened; the check compares
        // display names, so it depends on the text of the current string resource.
        if (!adapter.context.getString(R.string.failedGoods).equals(bean.getShop().getShopName())) {
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, bean.getShop().getShopId());
            ActivityNavigator.start(adapter.context, ShopDetailActivity.class, bundle);
        }
    }

}
