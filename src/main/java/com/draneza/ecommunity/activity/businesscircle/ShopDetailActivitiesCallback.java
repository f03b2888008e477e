/*
 * Shows the activity section of the shop detail screen when the server returns any activities.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class ShopDetailActivitiesCallback extends ResultHandler<ActivityBean> {
    final ShopDetailActivity activity;

    ShopDetailActivitiesCallback(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<ActivityBean> response) {
        List<ActivityBean> list = response.getList();
        // A null or empty list leaves the section's visibility unchanged. Otherwise the results
        // are appended to the adapter before fitListViewHeight resizes the list view.
        if (list != null && list.size() > 0) {
            activity.findViewById(R.id.activity_ll).setVisibility(View.VISIBLE);
            activity.activitiesAdapter.addData(list);
            ViewUtil.fitListViewHeight(activity.activityListView);
        }
    }
}
