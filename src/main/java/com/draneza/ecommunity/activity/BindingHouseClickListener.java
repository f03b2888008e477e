/*
 * Sends a click on the house-binding screen to the activity's backStep method.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class BindingHouseClickListener implements View.OnClickListener {
    final BindingHouseActivity activity;

    BindingHouseClickListener(BindingHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backStep();
    }

}
