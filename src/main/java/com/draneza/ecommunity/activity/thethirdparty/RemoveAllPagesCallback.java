/*
 * On success, dispatches a removeAllPage event through the app EventBus with a PageItem for the
 * first tab. The item is named by R.string.tabFirstName, uses TabFirstFragment and has the flag
 * true.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class RemoveAllPagesCallback extends SimpleCallback {

    final OtherShopListActivity activity;

    RemoveAllPagesCallback(OtherShopListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PageItem pageItem = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, pageItem));
    }

    /**
     * A cancelled request leaves the pages as they are.
     */
    @Override
    public void onCancel() {
    }
}
