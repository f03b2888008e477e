/*
 * Callback for the shop detail screen. On success it dispatches a removeAllPage event carrying a
 * page item for the first tab, built with the tabFirstName string and TabFirstFragment; cancelling
 * does nothing.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventDispatcher;
import com.draneza.ecommunity.util.net.SimpleCallback;

/**
 * 跳转首页监听器
 */
class ShopDetailNavListener extends  SimpleCallback{
    final ShopDetailActivity activity;

    ShopDetailNavListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PageItem pageItem = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        EventDispatcher.getInstance().dispatch("removeAllPage", new EventDispatcher.EventData(null, pageItem));
    }

    @Override
    public void onCancel() {
    }
}
