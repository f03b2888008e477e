/*
 * Applies one page of shop activities to the list screen. It appends when loading more and
 * replaces the rows otherwise, and it stores the returned page info for the next request.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class ShopActivitiesLoadCallback extends ResultHandler<ActivityBean> {
    final ShopActivitisActivity activity;
    private final boolean loadMore;

    ShopActivitiesLoadCallback(ShopActivitisActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected void handleSuccess(Response<ActivityBean> response) {
        activity.onError(1002);
        List<ActivityBean> list = response.getList();
        // pageInfo is stored before the empty check, so an empty page still updates it.
        activity.pageInfo = response.getPageInfo();
        // A null or empty page leaves the adapter data as it was; on a first page it also shows
        // the no-activity text.
        if (list == null || list.size() <= 0) {
            if (!this.loadMore) {
                activity.setErrorText(activity.getString(R.string.noActivity));
                activity.onError(1003);
            }
        } else if (this.loadMore) {
            // loadMore appends below the rows already shown, while a first load replaces them.
            activity.adapter.addData(list);
        } else {
            activity.adapter.setData(list);
        }
        // finishLoading runs on every path, including empty results.
        activity.finishLoading();
    }
}
