/*
 * Click handler holding a MyAddressActivity, from which it starts BindingHouseActivity on every
 * click.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class MyAddressErrorBindClickListener implements View.OnClickListener {
    final MyAddressActivity activity;

    MyAddressErrorBindClickListener(MyAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Opens the house-binding screen. It does the same as MyAddressBindClickListener.
        ActivityNavigator.startActivity(this.activity, BindingHouseActivity.class);
    }
}
