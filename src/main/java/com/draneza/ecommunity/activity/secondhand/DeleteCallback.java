/*
 * Reacts to the result of a delete request made from SecondHandDetailActivity. The shId given at
 * construction chooses the follow-up. When it is empty, the activity closes with RESULT_OK for its
 * caller. Otherwise the pull-to-refresh list reloads after a 50 ms delay.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.app.Activity;
import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class DeleteCallback extends ResultHandler<String> {

    @Override
    protected void handleSuccess(Response<String> response) {
        DialogUtil.showToast("删除成功");
        if (!StringUtil.isEmpty(shId)) {
            activity.refreshListView.doPullRefreshing(true, 50L);
            return;
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener resultlistener, String s, Dialog dialog) {
        super.handleFailure(response, resultlistener, s, dialog);
        // A failure with code "1002" gets the same follow-up as a success, after the base failure
        // handling has run. Every other failure code gets only the base handling.
        if ("1002".equals(response.getCode())) {
            if (StringUtil.isEmpty(shId)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.refreshListView.doPullRefreshing(true, 50L);
            }
        }
    }

    private final String shId;

    DeleteCallback(SecondHandDetailActivity secondHandDetailActivity, String s) {
        activity = secondHandDetailActivity;
        shId = s;
    }

    final SecondHandDetailActivity activity;
}
