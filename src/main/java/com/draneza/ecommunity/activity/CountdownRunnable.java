/*
 * Timer step for voice recording that reposts the activity's timerTask every 300 ms, reading the
 * recorder's peak amplitude and counting down the remaining time until it reaches zero seconds.
 */
package com.draneza.ecommunity.activity;

class CountdownRunnable implements Runnable {
    final RepairUnBindingActivity activity;

    CountdownRunnable(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void run() {
        // -1 marks "no countdown", so when there is no recorder the step simply reschedules.
        this.activity.countdownSeconds = -1;
        if (this.activity.recorder != null) {
            this.activity.volumeLevel = this.activity.recorder.getMaxAmplitude();
            this.activity.remainingMillis = this.activity.remainingMillis - 300;
            // This uses integer division. For example, 1200 ms becomes 900 ms, which gives 0
            // seconds, so recording stops on this tick.
            this.activity.countdownSeconds = this.activity.remainingMillis / 1000;
            this.activity.showDialog(0);
        }
        if (this.activity.countdownSeconds == 0) {
            this.activity.dismissDialog(0);
            this.activity.stopRecording();
            return;
        }
        this.activity.uiHandler.postDelayed(this.activity.timerTask, 300);
    }
}
