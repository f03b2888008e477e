package com.draneza.ecommunity.activity.businesscircle;

/**
 * Runs the login gate for the shop's own pages and hands its result to OtherShopLoadCallback.
 */
class OtherShopLoadRunnable implements Runnable {
    final OtherShopActivity.OtherShopBridge callback;

    OtherShopLoadRunnable(OtherShopActivity.OtherShopBridge callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.activity.isShopPage()) {
            return;
        }
        callback.activity.login(new OtherShopLoadCallback(this));
    }
}
