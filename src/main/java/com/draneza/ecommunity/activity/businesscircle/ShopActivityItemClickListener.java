/*
 * Opens the activity detail screen for a tapped shop activity, marking the activity read first.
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

class ShopActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivitisActivity activity;

    ShopActivityItemClickListener(ShopActivitisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityBean bean = (ActivityBean) parent.getAdapter().getItem(position);
        // A null item from the adapter makes the click do nothing.
        if (bean != null) {

            // An unread item is set to Y and redrawn, and the static unread counter on
            // TabFirstFragment drops by one. An item already read leaves the counter unchanged.
            if(!bean.getIsRead()){
                bean.setIsRead("Y");
                this.activity.adapter.notifyDataSetChanged();
                TabFirstFragment.activityCount-- ;
            }

            Bundle intent = new Bundle();
            // The detail screen receives only the activity id.
            intent.putString(Intent.EXTRA_TEXT, bean.getActivityId());
            ActivityNavigator.start(activity, ActivityDetailActivity.class, intent);
        }
    }
}
