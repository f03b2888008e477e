/*
 * Handles a successful activity-list page load for ActivitiyListActivity. It saves the page info,
 * then either shows state 1003 with the no-activity message or puts the items into the adapter and
 * shows state 1002; finishLoading is called on both paths.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class ActivityListLoadCallback extends ResultHandler<ActivityBean> {
    final ActivitiyListActivity activity;
    private final boolean refresh;

    ActivityListLoadCallback(ActivitiyListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Response<ActivityBean> response) {
        this.activity.pageInfo = response.getPageInfo();
        List<ActivityBean> activityBeans = response.getList();
        // An empty page still updates pageInfo above, but it leaves the adapter's current items in
        // place.
        if (activityBeans.size() == 0) {
            activity.showLoadState(1003, activity.getString(R.string.noActivityMessage));
        } else {// 显示正常数据
            if (refresh) {
                activity.adapter.addItems(activityBeans);
            } else {
                activity.adapter.replaceItems(activityBeans);
            }

            activity.showLoadState(1002);
        }
        activity.finishLoading();
    }
}
