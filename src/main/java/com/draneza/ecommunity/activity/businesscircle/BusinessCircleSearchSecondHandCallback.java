/*
 * Shows second-hand search results on the search screen's list view from a typed response. It
 * stores the response page info first. It then either appends to the activity's existing
 * second-hand adapter for a further page, or builds a new adapter for a first page. Finally it
 * switches between the list and the empty-result prompt with the keyword.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.SecondHandAdapter;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class BusinessCircleSearchSecondHandCallback extends ResultHandler<SecondHandBean> {
    final BusinessCircleSearchActivity activity;
    private final boolean loadMore;

    BusinessCircleSearchSecondHandCallback(BusinessCircleSearchActivity activity, final boolean loadMore){
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected void handleSuccess(Response<SecondHandBean> response) {
        // Saved before the size check, so an empty page still updates the page info.
        activity.pageInfo = response.getPageInfo();
        // getList must return a list here; an empty one shows the keyword prompt in place of the
        // list.
        if (response.getList().size() != 0) {
            // Load-more appends to the otherAdapter made by an earlier first page, which must
            // already exist.
            if (loadMore)
                activity.otherAdapter.addItems(response.getList());
            else {
                // A first page always gets a new adapter, so earlier second-hand results are
                // dropped.
                activity.otherAdapter = new SecondHandAdapter(activity, false);
                activity.otherAdapter.replaceItems(response.getList());
                activity.listView.setAdapter(activity.otherAdapter);
            }

            // Results hide the history panel and the prompt. The empty branch below leaves the
            // history as it is.
            activity.historyLayout.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            // 数据为空时显示暂无结果
            activity.noResultView
                    .setText(String.format(
                            activity.getString(R.string.searchEmptyPrompt),
                            activity.keyword));
            activity.noResultView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
