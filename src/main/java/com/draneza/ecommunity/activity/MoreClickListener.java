package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * Any click on the view it is attached to calls goToLogin.
 */
class MoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreClickListener(MoreActivity activity){
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        this.activity.goToLogin();
    }
}
