/*
 * Event-bus listener that sets the base activity's gestureVerified flag on any event, whatever the
 * event name or data.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.EventBus;

class BaseActivityListener implements EventBus.Listener {
    final BaseActivity activity;

    BaseActivityListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onEvent(String str, EventBus.EventData eventData) {
        this.activity.gestureVerified = true;
    }
}
