/*
 * Reacts to every EventBus event, ignoring its name and data, by reloading the bottom bar's
 * resources and then selecting tab index 2.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.util.EventBus;

class BottomNavBarListener implements EventBus.Listener {
    final BottomNavBarFragment fragment;

    BottomNavBarListener(BottomNavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String event, EventBus.EventData data) {
        fragment.initNavResources();
        fragment.selectTab(2);
    }
}
