/*
 * Applies a page of votes to the vote list screen, and either replaces or extends the adapter's
 * data depending on appendMode.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.VoteBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;

class VoteListCallback extends ResultHandler<VoteBean> {
    final VoteListActivity activity;
    private final boolean appendMode;

    VoteListCallback(VoteListActivity activity, boolean appendMode) {
        this.activity = activity;
        this.appendMode = appendMode;
    }

    @Override
    protected void handleSuccess(Response<VoteBean> response) {
        // voteList and pageInfo are overwritten on every response, so voteList holds only the
        // latest page, even in append mode.
        activity.voteList = (ArrayList<VoteBean>) response.getList();
        activity.pageInfo = response.getPageInfo();
        // An empty or null page shows the no_vote message and state 1003, even when appending to
        // rows already shown.
        if (activity.voteList == null || activity.voteList.size() == 0) {
            activity.setErrorText(activity.getString(R.string.no_vote));
            activity.setLoadingState(1003);
        } else {
            activity.setLoadingState(1002);
            if (appendMode) {
                activity.voteAdapter.appendData(activity.voteList);
            } else {
                activity.voteAdapter.setData(activity.voteList);
            }
        }
        // finishLoading runs in both branches.
        activity.finishLoading();
    }

}
