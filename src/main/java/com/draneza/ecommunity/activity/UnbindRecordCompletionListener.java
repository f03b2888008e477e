/*
 * On the unbinding repair screen, stops the play animation when playback ends and resets
 * playImageView to play_record3, as RecordCompletionListener does for the bound screen.
 */
package com.draneza.ecommunity.activity;

import android.media.MediaPlayer;

import com.draneza.ecommunity.R;

class UnbindRecordCompletionListener implements MediaPlayer.OnCompletionListener {

    final RepairUnBindingActivity activity;

    UnbindRecordCompletionListener(RepairUnBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.playAnimation.stop();
        activity.playImageView.setImageResource(R.drawable.play_record3);
    }
}
