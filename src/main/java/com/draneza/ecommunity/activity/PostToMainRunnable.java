/*
 * When run, starts the outer activity's login and hands it a MessageSendingTask that reports the
 * result back through the handler.
 */
package com.draneza.ecommunity.activity;

class PostToMainRunnable implements Runnable {
    final WebViewNewActivity.JsBridge bridge;

    PostToMainRunnable(WebViewNewActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.outer.login(new MessageSendingTask(this));
    }

}
