/*
 * From the repair detail page, opens CommunityContentCanalActivity for the area of the repair's
 * room, passing the area id as EXTRA_TEXT.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 报修详情小区内容监听器
 */
class RepairedAreaClickListener implements View.OnClickListener {

    RepairedAreaClickListener(MyRepairedDetailActivity activity) {
        this.activity = activity;
    }

    final MyRepairedDetailActivity activity;

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The activity's room must be set before a click.
        bundle.putString(Intent.EXTRA_TEXT, activity.room.getAreaId());
        ActivityNavigator.startActivityWithExtras(activity, CommunityContentCanalActivity.class, bundle);

    }


}
