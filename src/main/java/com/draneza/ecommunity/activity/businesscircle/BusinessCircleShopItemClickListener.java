/*
 * Handles taps on the hot shop tiles built by the shops callback. A tile whose name equals the
 * virtualFor placeholder string only shows a toast. Any other tile opens the shop detail screen
 * with the shop id as the text extra and its pid as the title extra.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;

/**
 * 热门商圈点击项监听器
 */
class BusinessCircleShopItemClickListener implements View.OnClickListener {
    /**
     * Owning callback, used here only to reach its activity.
     */
    final BusinessCircleShopsCallback parent;


    BusinessCircleShopItemClickListener(BusinessCircleShopsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ShopBeanNew s = (ShopBeanNew) v.getTag();
        // Placeholders are recognised by name alone, so a real shop whose name equals that string
        // also gets the toast.
        if (parent.activity.getString(R.string.virtualFor).equals(s.getShopName()))
            DialogUtil.showToast(parent.activity.getString(R.string.virtualPrompt));
        else {
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, s.getId());
            bundle.putString(Intent.EXTRA_TITLE, s.getPid());
            ActivityNavigator.startActivity(parent.activity, ShopDetailActivity.class, bundle);
        }
    }
}
