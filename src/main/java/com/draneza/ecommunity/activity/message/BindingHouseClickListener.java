/*
 * Click handler for the error button that MessageBankActivity shows when no room is bound; it
 * opens BindingHouseActivity without extras.
 */
package com.draneza.ecommunity.activity.message;

import android.view.View;

import com.draneza.ecommunity.activity.BindingHouseActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class BindingHouseClickListener implements View.OnClickListener {

    final MessageBankActivity activity;
 
    BindingHouseClickListener(MessageBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	ActivityNavigator.startActivity(activity, BindingHouseActivity.class);
    }
 }
