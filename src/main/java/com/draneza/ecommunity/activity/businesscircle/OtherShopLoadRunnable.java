package com.draneza.ecommunity.activity.businesscircle;

/**
 * Runs the login gate and hands its result to OtherShopLoadCallback.
 */
class OtherShopLoadRunnable implements Runnable {
    final OtherShopActivity.OtherShopBridge callback;

    OtherShopLoadRunnable(OtherShopActivity.OtherShopBridge callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.login(new OtherShopLoadCallback(this));
    }
}
