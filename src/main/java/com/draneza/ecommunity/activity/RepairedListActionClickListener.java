/*
 * Opens the repair request screen that fits the user. The unbound version is used when the user is
 * logged out or has no bound rooms; otherwise the bound version opens.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.ActivityNavigator;

class RepairedListActionClickListener implements View.OnClickListener {
    final MyRepairedListActivity outerActivity;

    RepairedListActionClickListener(MyRepairedListActivity myRepairedListActivity) {
        this.outerActivity = myRepairedListActivity;
    }

    @Override
    public void onClick(View v) {
        // Login is checked first, so the bound list is only read for a logged-in user. A logged-in
        // user with 0 bound rooms still gets RepairUnBindingActivity.
        if (!AppSession.getInstance().isLoggedIn() || AppSession.getInstance().boundRooms.getBoundList().size() == 0) {
            ActivityNavigator.start(this.outerActivity, RepairUnBindingActivity.class);
        } else {
            ActivityNavigator.start(this.outerActivity, RepairBindingActivity.class);
        }
    }
}
