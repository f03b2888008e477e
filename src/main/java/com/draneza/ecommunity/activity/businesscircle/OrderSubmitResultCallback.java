/*
 * Handles a successful order submission by showing a dialog with the server's response message.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.widget.AlertDialog;

class OrderSubmitResultCallback extends ResultHandler<String> {
    final OrderSureActivity activity;

    OrderSubmitResultCallback(OrderSureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {

        // OK continues through OrderSuccessOkListener and Cancel through OrderCancelListener. Both
        // receive this callback to reach the activity, and the dialog is built with
        // setCancelable(false).
        new AlertDialog(activity).create().setTitle(activity.getString(R.string.friendlyPrompt)).setMessage(response.getMessage())
                .setPositiveButton(activity.getString(R.string.ok), new OrderSuccessOkListener(this)).setNegativeButton(activity.getString(R.string.cancel), new OrderCancelListener(this)).setCancelable(false).show();
    }
}
