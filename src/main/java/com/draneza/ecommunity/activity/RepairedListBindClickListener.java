/*
 * Click listener on the repair list screen that opens BindingHouseActivity, with no extras and no
 * result request.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class RepairedListBindClickListener implements View.OnClickListener {
    final MyRepairedListActivity outerActivity;

    RepairedListBindClickListener(MyRepairedListActivity myRepairedListActivity) {
        this.outerActivity = myRepairedListActivity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.start(this.outerActivity, BindingHouseActivity.class);
    }
}
