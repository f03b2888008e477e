/*
 * Runnable that reloads order info on the task's activity with the arguments true and false.
 */
package com.draneza.ecommunity.activity.businesscircle;

class CartRefreshRunnable implements Runnable {
    final CartTabResetTask task;

    CartRefreshRunnable(CartTabResetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.requestOrderInfo(true, false);
    }
}
