package com.draneza.ecommunity.activity;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.ecommunity.R;

class RecordTouchListener2 implements View.OnTouchListener {
    final RepairUnBindingActivity activity;

    RecordTouchListener2(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN (0) shows dialog 0 and starts recording.
            case 0:
                this.activity.showDialog(0);
                this.activity.submitting = true;
                this.activity.startRecording();
                this.activity.recordButton.setBackgroundResource(R.drawable.recording_pressed);
                this.activity.recordButton.setText(this.activity.getString(R.string.up_over));
                break;
            // ACTION_UP (1) and ACTION_CANCEL (3) both stop recording, so an interrupted gesture
            // never leaves the recorder running.
            case 1:
            case 3:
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
