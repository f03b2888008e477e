/*
 * When the played recording ends, stops the play animation and resets the play button to its
 * play_record3 image.
 */
package com.draneza.ecommunity.activity;

import android.media.MediaPlayer;

import com.draneza.ecommunity.R;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {

    final RepairBindingActivity activity;


    RecordCompletionListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.playAnimation.stop();
        activity.playVideo.setImageResource(R.drawable.play_record3);
    }
}
