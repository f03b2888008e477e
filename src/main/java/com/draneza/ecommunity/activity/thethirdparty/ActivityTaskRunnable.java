/*
 * Runs the login of the activity behind the JavaScript interface, passing a NetTaskCallback that
 * reports the outcome to the activity's handler.
 */
package com.draneza.ecommunity.activity.thethirdparty;

class ActivityTaskRunnable implements Runnable {

    final GateControlSystemActivity.JsInterface owner;

    ActivityTaskRunnable(GateControlSystemActivity.JsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.login(new NetTaskCallback(this));
    }
}
