/*
 * Reports the result of the login started by PostToMainRunnable as a message to the bridge's outer
 * handler: loginSuccessWhat on success and loginFailWhat on cancel.
 */
package com.draneza.ecommunity.activity;

import android.os.Message;

import com.draneza.ecommunity.util.net.SimpleCallback;

class MessageSendingTask extends SimpleCallback {
    final PostToMainRunnable runnable;

    MessageSendingTask(PostToMainRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        // obtainMessage gives a pooled Message that is already bound to that handler.
        Message msg = runnable.bridge.outer.handler.obtainMessage();
        msg.what = runnable.bridge.outer.loginSuccessWhat;
        runnable.bridge.outer.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        Message msg = runnable.bridge.outer.handler.obtainMessage();
        msg.what = runnable.bridge.outer.loginFailWhat;
        runnable.bridge.outer.handler.sendMessage(msg);
    }

}
