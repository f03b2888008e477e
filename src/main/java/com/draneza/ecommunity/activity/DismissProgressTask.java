/*
 * Runnable that dismisses the repair screen's loading dialog, reached through task.activity;
 * RepairSubmitTask queues it on the UI thread from its finally block.
 */
package com.draneza.ecommunity.activity;

class DismissProgressTask implements Runnable {
    final RepairSubmitTask task;

    DismissProgressTask(RepairSubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingDialog.dismiss();
    }
}
