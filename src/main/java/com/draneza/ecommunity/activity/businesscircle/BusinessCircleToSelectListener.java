/*
 * Handles a click in BusinessCircleActivity by opening SelectAttentionCommunityActivity with two
 * string extras, then finishing the circle screen so that back from the selection screen does not
 * return to it.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class BusinessCircleToSelectListener implements View.OnClickListener {
    final BusinessCircleActivity businessCircleActivity;

    BusinessCircleToSelectListener(BusinessCircleActivity businessCircleActivity) {
        this.businessCircleActivity = businessCircleActivity;
    }

    @Override
    public void onClick(View v) {
        //标记发起跳转到选择关注小区
        Bundle bundle = new Bundle();
        // Both values are stored as strings, so the receiving screen must read EXTRA_TEXT and
        // EXTRA_TITLE as strings.
        bundle.putString(Intent.EXTRA_TEXT, "1");
        bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
        ActivityNavigator.startWithExtras(businessCircleActivity, SelectAttentionCommunityActivity.class, bundle);
        businessCircleActivity.finish();
    }
}
