/*
 * Cancel on the repair screen: empties the shared PhotoCache so picked photos do not carry over,
 * then closes the screen.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.PhotoCache;

class RepairCancelClickListener implements View.OnClickListener {

    final RepairBindingActivity activity;

    RepairCancelClickListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoCache.clear();
        activity.finish();
    }
}
