/*
 * Guards the route to past-bill search: with no bound room the user gets the not-bound prompt, and
 * otherwise MyBillSearchActivity opens.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;

/**
 * 物业账单查询监听器
 */
class MyBillSearchClickListener implements View.OnClickListener {

    MyBillSearchClickListener(MyBillActivity activity) {

        this.activity = activity;
    }
    final MyBillActivity activity;
    @Override
    public void onClick(View v) {
        // The bound list is checked on every click, so a room bound after the listener was created
        // is still seen.
        if (AppSession.getInstance().boundRooms.getBoundList().size() == 0) {
            DialogUtil.showBoundRoomPrompt(activity, activity.getString(R.string.notBoundHouseBillPrompt));
        } else {
            ActivityNavigator.startActivity(activity, MyBillSearchActivity.class);
        }
    }

}
