/*
 * Click listener for MyAddressActivity that uses the activity as the starting context for
 * ActivityNavigator and passes no bundle of extras.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class MyAddressBindClickListener implements View.OnClickListener {
    final MyAddressActivity activity;

    MyAddressBindClickListener(MyAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Opens the house-binding screen. It does the same as MyAddressErrorBindClickListener.
        ActivityNavigator.startActivity(this.activity, BindingHouseActivity.class);
    }
}
