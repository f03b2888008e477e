/*
 * Listener for the negative button of the dialog that PublishResultRunnable shows when a publish
 * returns code 1001; it keeps that runnable as its owner.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消按钮的点击事件
 */
class CancelDialogListener implements OnClickListener {
    final PublishResultRunnable owner;

    CancelDialogListener(PublishResultRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
    }
}
