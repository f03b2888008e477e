/*
 * Opens the goods detail screen for a tapped goods row on the shop detail screen, passing the
 * goods id as the text extra.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 商城简介商品项点击监听器
 */
class ShopDetailGoodsClickListener implements AdapterView.OnItemClickListener {
    final ShopDetailActivity activity;

    ShopDetailGoodsClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's item is read from the list's adapter at the tapped position and must be a
        // GoodsBean.
        GoodsBean item = (GoodsBean) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TEXT, item.getId());
        ActivityNavigator.startActivity(activity, GoodsDetailActivity.class,
                bundle);
    }
}
