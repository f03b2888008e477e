package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.EventBus;

/**
 * Ignores both the event name and its data. Every event it gets refreshes the cart and the screen
 * observer.
 */
class MoreUpdateCallback implements EventBus.Listener {
    final MoreActivity activity;
    MoreUpdateCallback(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEvent(String event, EventBus.EventData data) {
        this.activity.onCartChanged();
        this.activity.initScreenObserver();
    }
}
