/*
 * Opens the shop detail screen again for a tapped row in the shop list, passing only the shop id
 * as the text extra.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 商城简介商品项点击监听器
 */
class ShopDetailShopClickListener implements AdapterView.OnItemClickListener {
    final ShopDetailActivity activity;

    ShopDetailShopClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ShopBeanNew item = (ShopBeanNew) parent.getAdapter().getItem(position);
        // A null item from the adapter opens nothing.
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, item.getId());
            ActivityNavigator.startActivity(activity, ShopDetailActivity.class,
                    bundle);
        }
    }
}
