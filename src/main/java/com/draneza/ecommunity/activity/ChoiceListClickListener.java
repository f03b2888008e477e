/*
 * Handles back on the choice list. At parentId "1001" it closes the activity; otherwise it
 * restores cachedTypes and resets parentId, so a second press closes.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class ChoiceListClickListener implements View.OnClickListener {
    final ChoiceListActivity activity;

    ChoiceListClickListener(ChoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("1001".equals(activity.parentId)) {
            activity.finish();
        } else {
            activity.adapter.setData(activity.cachedTypes);
            activity.parentId = "1001";
        }
    }

}
