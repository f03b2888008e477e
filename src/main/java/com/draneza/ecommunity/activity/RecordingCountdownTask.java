/*
 * One 300 ms tick of the recording timer: reads the volume, takes 300 ms off remainingTime and
 * refreshes dialog 0. It reposts timerRunnable until the whole seconds left reach zero, then stops
 * recording.
 */
package com.draneza.ecommunity.activity;

class RecordingCountdownTask implements Runnable {

    final RepairBindingActivity activity;

    RecordingCountdownTask(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Reset to -1 on each tick, so with no recorder the zero check fails and the timer keeps
        // rescheduling.
        activity.remainingSeconds = -1;
        if (activity.recorder != null) {
            activity.recorder.getAmplitude();
            activity.recordVolume = (int) activity.recorder.getAmplitude();
            activity.remainingTime -= 300;
            // Integer division: 1200 ms drops to 900 ms, which gives 0 s, so recording stops once
            // under a second remains.
            activity.remainingSeconds = activity.remainingTime / 1000;
            activity.showDialog(0);
        }
        if (activity.remainingSeconds == 0) {
            activity.dismissDialog(0);
            activity.stopRecording();
        } else {
            // 每300毫秒再次执行
            activity.handler.postDelayed(activity.timerRunnable, 300L);
        }
    }
}
