/*
 * Closes the submit task's loading dialog. SubmitRepairTask's finally block posts it to the UI
 * thread, so it runs after both success and failure.
 */
package com.draneza.ecommunity.activity;

class DismissProgressRunnable implements Runnable {
    final SubmitRepairTask task;

    DismissProgressRunnable(SubmitRepairTask submitRepairTask) {
        this.task = submitRepairTask;
    }

    @Override
    public void run() {
        this.task.activity.loadingDialog.dismiss();
    }
}
