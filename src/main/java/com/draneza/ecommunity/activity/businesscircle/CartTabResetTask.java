/*
 * On success, asks the event bus to remove all pages, passing a page item for TabFourthFragment
 * titled with the fourth tab's name, then reloads the cart's order info on the UI thread through
 * CartRefreshRunnable.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFourthFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class CartTabResetTask extends SimpleCallback {
    final MyShoppingCartActivity activity;

    CartTabResetTask(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PageItem firstPage = new PageItem(activity.getString(R.string.tabFourthName), TabFourthFragment.class, true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, firstPage));
        activity.runOnUiThread(new CartRefreshRunnable(this));
    }
}
