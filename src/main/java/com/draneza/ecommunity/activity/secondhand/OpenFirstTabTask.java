/*
 * Success callback that dispatches a "removeAllPage" event on the app EventBus. The event carries
 * a PageItem for TabFirstFragment, titled from R.string.tabFirstName. The stored activity is used
 * only to resolve that string resource.
 */
package com.draneza.ecommunity.activity.secondhand;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class OpenFirstTabTask extends SimpleCallback {

    @Override
    public void onSuccess() {
        PageItem pageitem = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, pageitem));
    }

    OpenFirstTabTask(SecondHandDetailActivity secondHandDetailActivity) {
        activity = secondHandDetailActivity;
    }

    final SecondHandDetailActivity activity;
}
