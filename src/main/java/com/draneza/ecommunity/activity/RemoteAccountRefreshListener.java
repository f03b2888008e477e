package com.draneza.ecommunity.activity;

import android.view.View;

class RemoteAccountRefreshListener implements View.OnClickListener {

    final RemoteAccountActivity activity;

    RemoteAccountRefreshListener(RemoteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The refresh click loads the home page again.
        activity.loadHomePage();
    }
}
