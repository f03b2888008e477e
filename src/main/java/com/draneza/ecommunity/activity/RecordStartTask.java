/*
 * Runnable that calls uploadRecord on RepairBindingActivity and does nothing else.
 */
package com.draneza.ecommunity.activity;

class RecordStartTask implements Runnable {

    final RepairBindingActivity activity;

    RecordStartTask(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadRecord();

    }
}
