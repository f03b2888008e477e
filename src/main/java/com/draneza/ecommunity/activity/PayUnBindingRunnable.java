package com.draneza.ecommunity.activity;

/**
 * Runnable that calls the activity's requestBankCards through the callback.
 */
class PayUnBindingRunnable implements Runnable {
    final PayUnBindingCallback outerFragment;

    PayUnBindingRunnable(PayUnBindingCallback payUnBindingCallback) {
        this.outerFragment = payUnBindingCallback;
    }

    @Override
    public void run() {
        this.outerFragment.outerActivity.requestBankCards();
    }
}
