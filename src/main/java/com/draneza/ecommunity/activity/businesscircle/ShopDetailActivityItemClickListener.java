/*
 * Opens the activity detail screen for an activity tapped on the shop detail page.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.activity.ActivityDetailActivity;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;

class ShopDetailActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ShopDetailActivity activity;

    ShopDetailActivityItemClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The local variable shadows the activity field, so the field is reached through
        // this.activity. There is no null check, so the adapter must return an ActivityBean for
        // every position.
        ActivityBean activity = (ActivityBean) parent.getAdapter().getItem(position);
        // Marking an unread item decrements TabFirstFragment.activityCount once and redraws the
        // list.
        if (!activity.getIsRead()) {
            activity.setIsRead("Y");
            this.activity.activitiesAdapter.notifyDataSetChanged();
            TabFirstFragment.activityCount-- ;
        }
        Bundle intent = new Bundle();
        // The detail screen receives both the whole bean and its id.
        intent.putSerializable(Intent.EXTRA_TEMPLATE, activity);
        intent.putString(Intent.EXTRA_TEXT, activity.getId());
        ActivityNavigator.start(this.activity, ActivityDetailActivity.class, intent);
    }
}
