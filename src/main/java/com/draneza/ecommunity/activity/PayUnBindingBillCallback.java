/*
 * Result handler for an unbound room's bill query. It tells the activity whether that room has any
 * bills, and it suppresses failure code "12" for logged-in users.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

class PayUnBindingBillCallback extends ResultHandler<BillBean> {
    final PayUnBindingActivity outerActivity;
    /**
     * This is the room the query was made for; it is passed back to updateBillState with the
     * result.
     */
    private final RoomBean room;

    PayUnBindingBillCallback(PayUnBindingActivity payUnBindingActivity, RoomBean room) {
        this.outerActivity = payUnBindingActivity;
        this.room = room;
    }

    @Override
    protected void handleFailure(Response<BillBean> response, ResultListener listener, String tag, Dialog progressDialog) {
        // Code "12" is not reported for a logged-in user
        if (!"12".equals(response.getCode()) || !AppSession.getInstance().isLoggedIn()) {
            super.handleFailure(response, listener, tag, progressDialog);
        }
    }

    @Override
    protected void handleSuccess(Response<BillBean> result) {
        // Any bill at all counts: one returned bill gives updateBillState(true, room), and an
        // empty list gives false.
        if (result.getList().size() > 0) {
            this.outerActivity.updateBillState(true, this.room);
        } else {
            this.outerActivity.updateBillState(false, this.room);
        }
    }
}
