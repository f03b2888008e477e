/*
 * Runnable that calls uploadRecord on the repair activity; it holds nothing but that activity
 * reference.
 */
package com.draneza.ecommunity.activity;

class RefreshRunnable implements Runnable {
    final RepairUnBindingActivity activity;

    RefreshRunnable(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void run() {
        this.activity.uploadRecord();
    }
}
