/*
 * Handles the server reply to a delete made from FriendsCircleDetailActivity. A non-empty msgId
 * means a message inside the detail page was removed, so the list pulls to refresh in place. An
 * empty msgId means the entry itself was removed, so the activity returns result 302 and finishes.
 * On failure the base handling runs first, and code 1002 then takes the same two paths.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

/**
 * 删除动态
 * 
 * 
 */
class DeleteFriendRoundCallback extends ResultHandler<String> {
    final FriendsCircleDetailActivity owner;
    private final String msgId;

    DeleteFriendRoundCallback(FriendsCircleDetailActivity owner, String msgId) {
        this.owner = owner;
        this.msgId = msgId;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        // StringUtil.isEmpty picks the path. For example, msgId "abc" refreshes after 50 ms, while
        // "" closes the page.
        if (!StringUtil.isEmpty(msgId)) {
            owner.refreshListView.doPullRefreshing(true, 50L);
        } else {
            // 返回至调用页面并刷新列表
            owner.setResult(302);
            // Only the success path marks the activity as modified; the 1002 failure path finishes
            // without setting it.
            owner.modified = true;
            owner.finish();
        }
        DialogUtil.showToast(owner.getString(R.string.deleteSucceed));
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener listener, String errorMessage, Dialog loadingDialog) {
        super.handleFailure(response, listener, errorMessage, loadingDialog);
        // After the base failure handling, server code "1002" still refreshes or closes the page,
        // like a success.
        if ("1002".equals(response.getCode())) {
            if (StringUtil.isEmpty(msgId)) {
                owner.setResult(302);
                owner.finish();
            } else {
                owner.refreshListView.doPullRefreshing(true, 50L);
            }
        }
    }
}
