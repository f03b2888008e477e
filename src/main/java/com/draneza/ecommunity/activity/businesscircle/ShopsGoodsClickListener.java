/*
 * Opens the goods detail screen for a tapped goods row on the shops goods screen, passing the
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
 * 商品项点击监听器
 */
class ShopsGoodsClickListener implements AdapterView.OnItemClickListener {
    final ShopsGoodsActivity activity;


    ShopsGoodsClickListener(ShopsGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is read from whatever adapter the list holds at the tapped position; a null
        // item opens nothing.
        GoodsBean item = (GoodsBean) parent.getAdapter().getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, item.getId());
            ActivityNavigator.startActivity(activity, GoodsDetailActivity.class, bundle);
        }
    }
}
