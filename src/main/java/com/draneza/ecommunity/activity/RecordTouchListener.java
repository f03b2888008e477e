/*
 * Press-and-hold recording on the repair screen: pressing starts the recorder and dialog 0, and
 * releasing or cancelling stops both and restores the button. isSubmitting on the activity tracks
 * whether the finger is down.
 */
package com.draneza.ecommunity.activity;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.ecommunity.R;

class RecordTouchListener implements View.OnTouchListener {

    final RepairBindingActivity activity;

    RecordTouchListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The flag and dialog are set before startRecording, so dialog 0 is already up
                // while the recorder starts.
                activity.isSubmitting = true;
                activity.showDialog(0);
                activity.startRecording();
                activity.recordBtn.setBackgroundResource(R.drawable.recording_pressed);
                activity.recordBtn.setText(activity.getString(R.string.up_over));
                break;
            case MotionEvent.ACTION_UP:
                activity.isSubmitting = false;
                activity.dismissDialog(0);
                activity.stopRecording();
                activity.recordBtn.setBackgroundResource(R.drawable.recording_normal);
                activity.recordBtn.setText(activity.getString(R.string.down_say));
                break;
            // A cancel, such as a parent view taking over the gesture, is handled like a release,
            // so recording does not keep running after the touch is lost.
            case MotionEvent.ACTION_CANCEL:
                activity.isSubmitting = false;
                activity.dismissDialog(0);
                activity.stopRecording();
                activity.recordBtn.setBackgroundResource(R.drawable.recording_normal);
                activity.recordBtn.setText(activity.getString(R.string.down_say));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
