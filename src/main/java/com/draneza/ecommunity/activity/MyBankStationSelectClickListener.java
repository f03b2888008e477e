/*
 * On click, opens SelectAttentionCommunityActivity with EXTRA_TEXT "1" and EXTRA_TITLE
 * "TabFirstFragment", then finishes MyBankStationActivity, so backing out of the selector does not
 * return to it.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class MyBankStationSelectClickListener implements View.OnClickListener {
    final MyBankStationActivity activity;

    MyBankStationSelectClickListener(MyBankStationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TEXT, "1");
        bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
        ActivityNavigator.startActivity(this.activity, SelectAttentionCommunityActivity.class, bundle);
        this.activity.finish();
    }
}
