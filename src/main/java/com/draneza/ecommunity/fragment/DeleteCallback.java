/*
 * Handles a successful delete request by making the owning FriendRoundListFragment pull-refresh
 * its list, then showing the delete-succeeded toast. Failures get ResultHandler's default
 * handling, since only handleSuccess is overridden.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class DeleteCallback extends ResultHandler<String> {
    final FriendRoundListFragment fragment;

    DeleteCallback(FriendRoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> data) {
        this.fragment.pullRefreshListView.doPullRefreshing(true, 50L);
        DialogUtil.showToast(this.fragment.getString(R.string.deleteSucceed));
    }
}
