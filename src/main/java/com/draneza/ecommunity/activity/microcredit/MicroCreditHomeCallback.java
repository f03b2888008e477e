/*
 * Success callback for the micro-credit detail screen. It dispatches a "removeAllPage" event
 * carrying a PageItem for the first tab, built from the tabFirstName string and TabFirstFragment.
 * Cancelling does nothing.
 */
package com.draneza.ecommunity.activity.microcredit;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class MicroCreditHomeCallback extends SimpleCallback {
    final MicroCreditDetailActivity activity;

    MicroCreditHomeCallback(MicroCreditDetailActivity microCreditDetailActivity) {
        this.activity = microCreditDetailActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, new PageItem(this.activity.getString(R.string.tabFirstName), TabFirstFragment.class, true)));
    }
}
