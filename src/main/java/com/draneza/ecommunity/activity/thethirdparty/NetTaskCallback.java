/*
 * Turns the login outcome started by ActivityTaskRunnable into a message on the activity's
 * handler: what is 100 on success and 101 on cancel. Sending it through the handler runs the
 * follow-up on that handler's thread.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.os.Message;

import com.draneza.ecommunity.util.net.SimpleCallback;

class NetTaskCallback extends SimpleCallback {
    final ActivityTaskRunnable runner;

    NetTaskCallback(ActivityTaskRunnable runner){
        this.runner = runner;
    }

    @Override
    public void onSuccess() {
        Message msg = runner.owner.activity.handler.obtainMessage();
        msg.what = 100;
        runner.owner.activity.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        Message msg = runner.owner.activity.handler.obtainMessage();
        msg.what = 101;
        runner.owner.activity.handler.sendMessage(msg);
    }
}
