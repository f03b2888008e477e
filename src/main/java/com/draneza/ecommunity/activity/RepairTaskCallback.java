/*
 * Network callback for the repair screen. On success it sends empty message 1001 to the activity's
 * UI handler, and on cancel it does nothing.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.net.SimpleCallback;

class RepairTaskCallback extends SimpleCallback {
    final RepairUnBindingActivity activity;

    RepairTaskCallback(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
        this.activity.uiHandler.sendEmptyMessage(1001);
    }
}
