/*
 * Success callback for a logout request. It dispatches "removeAllPage" with a page item for the
 * fourth tab, then posts MoreLogoutUiRunnable with runOnUiThread, so the title change runs on the
 * UI thread whichever thread calls onSuccess.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFourthFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class MoreLogoutTask extends SimpleCallback {
    final MoreActivity activity;

    MoreLogoutTask(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PageItem page1 = new PageItem(activity.getString(R.string.tabFourthName), TabFourthFragment.class, true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null,page1));
        this.activity.runOnUiThread(new MoreLogoutUiRunnable(this));
    }
}
