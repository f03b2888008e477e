/*
 * Handles the detail request. On success the returned MovementBean becomes the activity's
 * movement, and only then are the title and the details drawn, since both read it. A failure is
 * passed unchanged to the base handler.
 */
package com.draneza.ecommunity.activity.movement;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MovementDetailCallback extends ResultHandler<MovementBean> {
    final MovementDetailActivity activity;

    MovementDetailCallback(MovementDetailActivity movementDetailActivity) {
        this.activity = movementDetailActivity;
    }

    @Override
    protected void handleSuccess(Response<MovementBean> response) {
        this.activity.movement = (MovementBean) response.getData();
        this.activity.initTitle();
        this.activity.showDetail();
    }

    @Override
    protected void handleFailure(Response<MovementBean> response, ResultListener resultListener, String str, Dialog dialog) {
        super.handleFailure(response, resultListener, str, dialog);
    }
}
