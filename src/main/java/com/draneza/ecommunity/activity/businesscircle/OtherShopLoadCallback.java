/*
 * Turns the login result into handler messages for the shop activity. Success posts what 100 and
 * cancel posts what 101, and OtherShopLoginHandler answers both on the handler's thread.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.os.Message;

import com.draneza.ecommunity.util.net.SimpleCallback;

class OtherShopLoadCallback extends SimpleCallback {
    final OtherShopLoadRunnable parent;

    OtherShopLoadCallback(OtherShopLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message msg = parent.callback.activity.handler.obtainMessage();
        msg.what = 100;
        parent.callback.activity.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        Message msg = parent.callback.activity.handler.obtainMessage();
        msg.what = 101;
        parent.callback.activity.handler.sendMessage(msg);
    }
}
