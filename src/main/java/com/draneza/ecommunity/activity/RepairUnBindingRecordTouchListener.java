/*
 * Handles hold-to-record on the repair unbinding screen. Pressing down shows dialog 0, sets the
 * activity's submitting flag, starts recording, and gives recordButton its pressed look and
 * release text. Lifting the finger or a cancelled gesture reverses each of these steps. The
 * listener keeps only a reference to the activity and changes its fields directly, so it always
 * styles that activity's recordButton, whatever view it is attached to.
 */
package com.draneza.ecommunity.activity;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.ecommunity.R;

class RepairUnBindingRecordTouchListener implements View.OnTouchListener {
    final RepairUnBindingActivity activity;

    RepairUnBindingRecordTouchListener(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any other action, such as ACTION_MOVE, matches no case and changes nothing, so dragging
        // the finger keeps the recording going.
        switch (motionEvent.getAction()) {
            // ACTION_DOWN shows dialog 0 and starts recording.
            case MotionEvent.ACTION_DOWN:
                this.activity.showDialog(0);
                this.activity.submitting = true;
                this.activity.startRecording();
                this.activity.recordButton.setBackgroundResource(R.drawable.recording_pressed);
                this.activity.recordButton.setText(this.activity.getString(R.string.up_over));
                break;
            // ACTION_UP and ACTION_CANCEL both stop recording, so an interrupted gesture
            // never leaves the recorder running.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.dismissDialog(0);
                this.activity.submitting = false;
                this.activity.stopRecording();
                this.activity.recordButton.setBackgroundResource(R.drawable.recording_normal);
                this.activity.recordButton.setText(this.activity.getString(R.string.down_say));
                break;
        }
        // The event is not consumed, so the view's own touch handling still runs.
        return false;
    }
}
