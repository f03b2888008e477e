/*
 * Closes the business circle screen when its back control is clicked. It then replaces the default
 * exit animation with a slide out to the right.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

class BusinessCircleBackClickListener implements View.OnClickListener {
    final BusinessCircleActivity activity;

    BusinessCircleBackClickListener(BusinessCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
