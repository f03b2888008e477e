/*
 * Handles a bottom tab tap by selecting the tab whose index is stored in the view's tag. It then
 * broadcasts the matching page item as a "bottomNavClick" event.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.util.EventBus;

class BottomNavClickListener implements View.OnClickListener {

    final BottomNavBarFragment fragment;

    BottomNavClickListener(BottomNavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each tab view's tag must be an Integer index into pageItems; a null or non-Integer tag
        // fails the cast.
        fragment.selectTab((int) view.getTag());
        EventBus.getInstance().dispatch("bottomNavClick",
                new EventBus.EventData(null, fragment.pageItems.get((int) view.getTag())));
    }
}
