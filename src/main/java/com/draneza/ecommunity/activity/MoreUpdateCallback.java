package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.EventBus;

/**
 * Ignores both the event name and its data. Every event it gets refreshes the title and the page
 * items.
 */
class MoreUpdateCallback implements EventBus.Listener {
    final MoreActivity activity;
    MoreUpdateCallback(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEvent(String event, EventBus.EventData data) {
        this.activity.initTitle();
        this.activity.initPageItems();
    }
}
